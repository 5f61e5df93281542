/*
 * Runs the step after sign-up where the user types an activation code and sends it to the server.
 * onCreateView inflates the binding, restyles it from the app settings flow, reads accessToken,
 * firstName and email from the arguments, and wires the resend and activate buttons. validateData
 * checks the input and hands off to callAPI, which posts the account id, code and token through
 * Retrofit. Its callback either saves the user and resets the host activity, or shows the server's
 * error under the input. Errors from the view model appear as a snackbar on the host activity.
 */
package com.zalnevan.ui.signupconfirmation

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.tordavex.ServiceBuilder
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentSignupConfirmationBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.BaseResponse
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap
import unnamed.MainData

class SignUpConfirmationFragment : Fragment() {
    /**
     * Set in onAttach with a nullable cast, so a host of another activity type throws there; a
     * null host makes every activity?. call below do nothing.
     */
    private var activity: TabBarActivity? = null
    /**
     * Scoped to this fragment and only built on first use, by the error observer in onCreateView.
     */
    private val signupViewModel by lazy {
        ViewModelProvider(this)[SignupConfirmationViewModel::class.java]
    }
    /**
     * Assigned only inside the settings collector, so it must not be read before the first
     * settings emission.
     */
    lateinit var mainHeadingFont: String

    /** 获取 Activity */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity = getActivity() as TabBarActivity?
    }


    /**
     * Filled from the fragment arguments in onCreateView; accessToken is both sent as sc_token and
     * passed to Util.saveUserData on success.
     */
    private var accessToken: String? = null
    private var email: String? = null
    private var firstName: String? = null

    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private lateinit var fragmentSignupConfirmationBinding: FragmentSignupConfirmationBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager =
            AppSettingsDataStoreManager(requireContext())

        fragmentSignupConfirmationBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_signup_confirmation,
            container, false
        )
        // collectLatest reapplies colours and font on every settings emission and stops with the
        // view lifecycle; Color.parseColor throws on a colour string it cannot parse.
        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appsettings ->
                fragmentSignupConfirmationBinding.mainBackgroundColor = Color.parseColor(appsettings.generalContentBackgroundColor)
                fragmentSignupConfirmationBinding.mainTextColor = Color.parseColor(appsettings.generalDefaultTextColor)
                fragmentSignupConfirmationBinding.mainAccentColor = Color.parseColor(appsettings.generalAccentColor)
                mainHeadingFont = appsettings.generalHeadingFont
                fragmentSignupConfirmationBinding.tvTitle1.setTypeface(TextFontEnum.create(mainHeadingFont, requireContext()), Typeface.BOLD)
            }
        }

        // accessToken is read whenever arguments exist and is null if the key is absent; firstName
        // and email are read only when their keys are present.
        if (arguments != null) {
            accessToken = requireArguments().getString("accessToken")
            if (requireArguments().containsKey("firstName")) {
                firstName = requireArguments().getString("firstName")
            }

            if (requireArguments().containsKey("email")) {
                email = requireArguments().getString("email")
            }
        }


        fragmentSignupConfirmationBinding.tvResend.setOnClickListener {
            // With no email in the arguments, tapping resend does nothing.
            email?.let { it1 -> signupViewModel.resendActivationEmail(it1) }
        }

        fragmentSignupConfirmationBinding.btActivate.setOnClickListener {
            validateData()
        }

        signupViewModel.errorMessage.observe(viewLifecycleOwner) { errorMsg ->
            if (!errorMsg.isNullOrEmpty()) {
                activity?.showSnackBar(errorMsg)

            }
        }
        fragmentSignupConfirmationBinding.btActivate.setOnClickListener {
            validateData()
        }
        return fragmentSignupConfirmationBinding.root
    }


    /**
     * Clears any earlier error first, so a stale message disappears before the new check. The
     * account id comes from SettingsDataManager; when it or its id is null, accountId.toString()
     * yields the text "null".
     */
    private fun validateData() {
        updateEmailValidation(true, null)
        val activation_code: String = fragmentSignupConfirmationBinding.etActivationCode.text.toString().trim()
        val mainData: MainData? = SettingsDataManager.getMainData()
        val accountId: Int? = mainData?.id
        if (activation_code.isEmpty()) {
            updateEmailValidation(false, "Activation Code" + " is a required field")
        } else if (activation_code.isEmpty()) {
            updateEmailValidation(false, "Activation Code" + " is a required field")
        } else {
            // The progress dialog opened here is closed in both Retrofit callbacks.
            activity?.showProgressDialog()
            updateEmailValidation(true, null)
            //API call
            callAPI(accountId.toString(), activation_code, accessToken)
        }
    }

    /**
     * Keeps the error icon, error text and input border in step: valid hides both and uses the
     * normal border, invalid shows them with errorMessage and the error border.
     */
    private fun updateEmailValidation(isValid: Boolean, errorMessage: String?) {
        if (isValid) {
            fragmentSignupConfirmationBinding.imgEmailError.visibility = View.GONE
            fragmentSignupConfirmationBinding.tvEmailError.visibility = View.GONE
            fragmentSignupConfirmationBinding.etActivationCode.background = ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.border_input_box)
        } else {
            fragmentSignupConfirmationBinding.imgEmailError.visibility = View.VISIBLE
            fragmentSignupConfirmationBinding.tvEmailError.visibility = View.VISIBLE
            fragmentSignupConfirmationBinding.tvEmailError.text = errorMessage
            fragmentSignupConfirmationBinding.etActivationCode.background =
                ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.border_input_box_error)
        }
    }

    private fun callAPI(accountId: String?, activation_code: String?, accessTokenValue: String?) {
        // Each non-null argument is wrapped as a text/plain RequestBody to form the multipart
        // field map.
        val apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 3)
        var accountID: RequestBody? = null
        var code: RequestBody? = null
        var scToken: RequestBody? = null

        accountID = accountId?.let {
            RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                it
            )
        }

        code = activation_code?.let {
            RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                it
            )
        }

        scToken = accessTokenValue?.let {
            RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                it
            )
        }

        val body: MutableMap<String, RequestBody> = HashMap()
        // If any of the three values is null the method returns here, before any request is sent,
        // so neither callback runs.
        body.put("accountID", accountID ?: return)
        body.put("code", code ?: return)
        body.put("sc_token", scToken ?: return)

        val call: Call<BaseResponse> = apiInterface.activateUser(body)

        call.enqueue(object : Callback<BaseResponse?> {
            // Retrofit on Android delivers this on the main thread, so the views can be updated
            // directly.
            override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                activity?.hideProgressDialog()
                val resource: BaseResponse? = response.body()
                // With a null body, null.equals("success") is false, so a missing body falls
                // through to the generic message in the last branch.
                if (resource?.status.equals("success")) {
                    // User data is saved only when both the token and the first name are known.
                    if (accessToken != null && firstName != null) {
                        Util.saveUserData(accessToken as String, firstName as String, requireContext())
                    }

                    activity?.hideBackButton()
                    activity?.resetOptions()
                } else if (resource?.msg.equals("No user with that login exists")) {
                    updateEmailValidation(false, "Email does not match our records")
                } else {
                    updateEmailValidation(false, resource?.msg ?: "Something went wrong, please try again.")
                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                activity?.hideProgressDialog()
                // Covers network or conversion failures; a throwable with no message shows the
                // text "null".
                Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the back button on the host activity whenever this fragment is destroyed.
        activity?.hideBackButton()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logs the screen view each time a view is created, including after returning from the
        // back stack.
        Util.logFirebaseEvent("view_signup_confirmation", requireContext())
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Releases the binding with the view; onCreateView assigns a new one if the view is
        // created again.
        fragmentSignupConfirmationBinding.unbind()

        super.onDestroyView()
    }

    private fun updateUserData() {
    }
}
