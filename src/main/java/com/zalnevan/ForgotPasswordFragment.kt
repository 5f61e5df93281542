/*
 * Shows a forgot-password form in the host TabBarActivity. It checks the typed email, sends it
 * with the account id from SettingsDataManager to the forgot-password endpoint through Retrofit,
 * and reports the result in a custom snackbar pinned to the top. The binding is assigned in
 * onCreateView, used by validation and the snackbar, and unbound in onDestroyView, so those
 * methods must run between the two. While the view exists, app settings from the data store are
 * collected and handed to ForgotPasswordFragmentApplySettingsClosure to restyle the bound views.
 */
package com.zalnevan

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.ui.signupForm.SignUpFragment
import com.google.android.material.snackbar.Snackbar
import com.tordavex.ServiceBuilder
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.databinding.FragmentForgotPasswordBinding
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.BaseResponse
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.radiofmm.kbvbhd2.R as AppR
import com.utils.Util
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class ForgotPasswordFragment : Fragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentForgotPasswordBinding: FragmentForgotPasswordBinding
    lateinit var mainAccentColor: String


    lateinit var mainHeadingFont: String

    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    private var tabBarActivity: TabBarActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nullable cast gives null when there is no activity, but a host that is not a
        // TabBarActivity makes it throw ClassCastException. Every navigation and progress-dialog
        // call goes through this reference with ?., so when it is null those calls do nothing.
        tabBarActivity = activity as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        // Inflate the layout for this fragment
        val binding: FragmentForgotPasswordBinding =
            DataBindingUtil.inflate(
                inflater,
                AppR.layout.fragment_forgot_password,
                container,
                false
            )

        // Scoped to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest cancels an unfinished closure run when new settings arrive. The local
        // binding is passed, so the closure does not rely on the field assigned just below.
        viewLifecycleOwner.lifecycleScope.launch{
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest(ForgotPasswordFragmentApplySettingsClosure(binding,this@ForgotPasswordFragment))
        }
        fragmentForgotPasswordBinding = binding

        fragmentForgotPasswordBinding.btSignUp.setOnClickListener {
            tabBarActivity?.addFragment(SignUpFragment())
        }
        fragmentForgotPasswordBinding.btForgot.setOnClickListener {
            validateData()
        }
        fragmentForgotPasswordBinding.tvSignIn.setOnClickListener {
            tabBarActivity?.addFragment( SignInFragment())
        }
        return binding.root
    }

    private fun validateData() {
        // Clears any earlier error first, so a stale message never stays next to a new result.
        updateEmailValidation(true)

        val email = fragmentForgotPasswordBinding.etEmail.text.toString().trim()
        // May be null when no main data is loaded. callAPI then sends the literal text "null" as
        // the account id.
        val compID = SettingsDataManager.getMainData()?.id

        if (email.isEmpty()) {
            updateEmailValidation(false, "Email is a required field")
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            updateEmailValidation(false, "Enter a valid Email")
        } else {
            // The progress dialog opened here is closed by both Retrofit callbacks in callAPI.
            tabBarActivity?.showProgressDialog()
            updateEmailValidation(true)
            callAPI(email, compID)
        }
    }

    /**
     * Switches the email field between its normal and error look: the error icon and text, the
     * input border and the label colours. errorMessage is only read when isSuccess is false.
     */
    private fun updateEmailValidation(isSuccess: Boolean, errorMessage: String? = null) {
        if (isSuccess) {
            fragmentForgotPasswordBinding.imgEmailError.visibility = View.GONE
            fragmentForgotPasswordBinding.tvEmailError.visibility = View.GONE
            fragmentForgotPasswordBinding.etEmail.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.border_input_box)
            fragmentForgotPasswordBinding.tvEmail.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
            fragmentForgotPasswordBinding.tvEmailError.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
        } else {
            fragmentForgotPasswordBinding.imgEmailError.visibility = View.VISIBLE
            fragmentForgotPasswordBinding.tvEmailError.visibility = View.VISIBLE
            fragmentForgotPasswordBinding.tvEmailError.text = errorMessage
            fragmentForgotPasswordBinding.etEmail.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.border_input_box_error)
            fragmentForgotPasswordBinding.tvEmail.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.error
                )
            )
            fragmentForgotPasswordBinding.tvEmailError.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.error
                )
            )

        }
    }

    private fun callAPI(email: String?, accId: Int?) {
        val apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 3)
        // body is null only for a null email. validateData always passes a non-empty string, so
        // the request block below runs on that path.
        val body = email?.let { RequestBody.create("text/plain".toMediaTypeOrNull(), it) }
        val accountID: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), accId.toString())
        val map = HashMap<String, RequestBody>()
        if (body != null) {
            map["email"] = body
            map["accountID"] = accountID
            // The call runs asynchronously, and Retrofit on Android delivers these callbacks on
            // the main thread, so they can touch views directly. The endpoint receives the account
            // id and email as plain strings.
            apiInterface.forgotPassword(accId.toString(), email).enqueue(object : Callback<BaseResponse?> {
                override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                    tabBarActivity?.hideProgressDialog()
                    val myResponse = response.body()
                    // "success" shows the success banner and leaves the screen. "error" shows the
                    // server's msg, or nothing if msg is null. Any other status with a non-null
                    // msg shows the generic error, because an empty message selects the default
                    // text. A null body, as on an HTTP error, only closes the dialog.
                    if (myResponse?.status == "success") {
                        showSnackBar(false, "")
                        tabBarActivity?.onBackPressed()
                    } else if (myResponse?.status == "error") {
                        myResponse?.msg?.let { showSnackBar(true, it) }
                    } else if (myResponse?.msg != null)
                        showSnackBar(true, "")

                }

                // Called for transport failures such as no connection, not for HTTP error codes.
                // Two toasts follow: a fixed one and the raw exception message.
                override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                    tabBarActivity?.hideProgressDialog()
                    Toast.makeText(tabBarActivity, "Something went wrong, please try gain.", Toast.LENGTH_SHORT).show()
                    Toast.makeText(tabBarActivity, t.message.toString(), Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logs the screen view before calling super.
        Util.logFirebaseEvent("view_forgot_password", requireContext())

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Builds a Snackbar on the fragment root and adds an inflated success or error layout to its
     * view. Util.setTextWithSpanCustomizable receives a lead phrase and the rest of the text.
     */
    private fun showSnackBar(isError: Boolean, message: String) {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val snackbar = Snackbar.make(
            fragmentForgotPasswordBinding.root,
            message,
            Snackbar.LENGTH_LONG
        )
        var customView: View? = null
        val snackBarView = snackbar.view as Snackbar.SnackbarLayout
        if (isError) {
            customView = layoutInflater.inflate(R.layout.snackbar_error, null)
            val textView = customView.findViewById<TextView>(R.id.tvMessage)
            textView?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.danger_dark
                    )
                )
                if (message.isEmpty()) {
                    Util.setTextWithSpanCustomizable(
                        it,
                        "Something went wrong! ",
                        "Please try again.", "Something went wrong! "
                    )

                } else {
                    // Splits on "!" to find a lead phrase. For "Oops! No account", parts are
                    // "Oops" and " No account", and the "!" is dropped. For "A!B!C", only "A" and
                    // "B" are shown.
                    val splitMessage = message.split("!").toTypedArray()
                    // When there is no "!", the first part equals the whole message, so "Sorry! "
                    // is used as the lead phrase before the full text.
                    if (splitMessage[0].length == message.length) {
                        Util.setTextWithSpanCustomizable(
                            it,
                            "Sorry! ",
                            message, "Sorry! "
                        )
                    } else {
                        Util.setTextWithSpanCustomizable(
                            it,
                            splitMessage[0],
                            splitMessage[1], splitMessage[0]
                        )
                    }
                }
            }

        } else {
            customView = layoutInflater.inflate(R.layout.snackbar_success, null)
            val textView = customView.findViewById<TextView>(R.id.tvMessage)
            textView?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.success_dark
                    )
                )
                Util.setTextWithSpanCustomizable(
                    it,
                    "Password sent! ",
                    "Please check your email for your new password.", "Password sent! "
                )
            }
        }
        // The snackbar view sits in a FrameLayout, so the cast gives access to gravity. It is
        // moved to the top, and the margin and height are set in raw pixels, not scaled for screen
        // density.
        val params1 = snackBarView.layoutParams as FrameLayout.LayoutParams
        params1.gravity = Gravity.TOP
        params1.topMargin = 138
        params1.height = 150
        // Zero padding lets the added custom layout reach the snackbar's edges.
        snackBarView.setPadding(0, 0, 0, 0)
        snackBarView.addView(customView, params)
        snackbar.show()
    }

    override fun onDestroyView() {
        // Unbinds before super, while the view still exists. The field keeps the unbound binding
        // afterward.
        fragmentForgotPasswordBinding.unbind()
        super.onDestroyView()
    }
}
