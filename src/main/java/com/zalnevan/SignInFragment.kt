/*
 * Sign-in screen that checks the email and password fields locally, then sends them with the
 * account and device IDs as text/plain request bodies to the login endpoint. The layout is
 * restyled from the app settings flow while the view lives. A successful response stores the
 * user's token, name and profile fields, then replaces the screen with either the requested page
 * or the Settings screen. A known "no user" message marks the email field, other server errors
 * mark the password field, and network failures show a toast.
 */
package com.zalnevan

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.ui.signupForm.SignUpFragment
import com.tordavex.ServiceBuilder
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentSigninBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.LoginData
import com.renlelix.common.models.User
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.radiofmm.kbvbhd2.R as AppR
import com.utils.Util
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sign-in screen. Arguments (optional): "back" = true with "url" = the web page to return to once signed in;
 * without them the Settings screen opens.
 */
class SignInFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; validateData and both validation helpers
     * return early while it is null, e.g. when a login response arrives after the view is gone.
     */
    private var fragmentSigninBinding: FragmentSigninBinding? = null

    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    /**
     * A null activity leaves this null, so the progress dialog and navigation calls are skipped; a
     * host of another type makes the cast throw.
     */
    private var tabBarActivity: TabBarActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        tabBarActivity = activity as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        val binding: FragmentSigninBinding =
            DataBindingUtil.inflate(inflater, AppR.layout.fragment_signin, container, false)

        // Tied to the view lifecycle, so collection stops with the view; collectLatest cancels
        // styling for an older settings value when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { settings ->
                binding.mainBackgroundColor = Color.parseColor(settings.generalContentBackgroundColor)
                binding.mainTextColor = Color.parseColor(settings.generalDefaultTextColor)
                binding.btSignIn.setBackgroundColor(Color.parseColor(settings.generalAccentColor))
                binding.btSignUp.setBackgroundColor(Color.parseColor(settings.generalAccentColor))
                binding.tvForgotPassword.setTextColor(Color.parseColor(settings.generalAccentColor))
                binding.tvTitle1.setTypeface(
                    TextFontEnum.create(settings.generalHeadingFont, requireContext()),
                    Typeface.BOLD
                )
            }
        }
        // The collector above uses the local binding, not this field.
        fragmentSigninBinding = binding

        binding.tvTitle1.text = "Sign In"
        binding.tvEmail.text = "Email"
        binding.tvPassword.text = "Password"
        binding.btSignIn.text = "Sign In"
        binding.tvForgotPassword.text = "Forgot password?"
        binding.btSignUp.text = "Sign Up"

        binding.btSignIn.setOnClickListener {
            validateData()
        }
        binding.tvForgotPassword.setOnClickListener {
            tabBarActivity?.addFragment(ForgotPasswordFragment())
        }
        binding.btSignUp.setOnClickListener {
            tabBarActivity?.addFragment(SignUpFragment())
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Util.logFirebaseEvent("view_signin", requireContext())
    }

    /**
     * Both error labels are cleared first so a field fixed since the last attempt loses its old
     * message; every check runs, so both fields can show errors at once.
     */
    private fun validateData() {
        val binding = fragmentSigninBinding ?: return
        var isValid = true
        updateEmailValidation(true, null)
        updatePasswordValidation(true, null)

        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        if (email.isEmpty()) {
            updateEmailValidation(false, "Email is a required field")
            isValid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            updateEmailValidation(false, "Enter a valid Email")
            isValid = false
        }
        if (password.isEmpty()) {
            updatePasswordValidation(false, "Password is a required field")
            isValid = false
        }

        // The progress dialog shown here is hidden in both callbacks of callAPI.
        if (isValid) {
            tabBarActivity?.showProgressDialog()
            callAPI(email, password)
        }
    }

    private fun callAPI(email: String, password: String) {
        val apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 3)

        val map = hashMapOf<String, RequestBody>()
        map["login"] = email.toRequestBody("text/plain".toMediaTypeOrNull())
        map["password"] = password.toRequestBody("text/plain".toMediaTypeOrNull())
        // If mainData is null, toString on the nullable value gives the text "null".
        map["accountID"] = SettingsDataManager.mainData?.id.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        map["deviceID"] = Util.getUniqueIds(requireContext()).toRequestBody("text/plain".toMediaTypeOrNull())

        // enqueue is asynchronous; Retrofit on Android delivers both callbacks on the main thread,
        // so views are touched directly.
        apiInterface.login(map).enqueue(object : Callback<LoginData> {
            override fun onResponse(call: Call<LoginData>, response: Response<LoginData>) {
                tabBarActivity?.hideProgressDialog()
                val res = response.body()
                val data = res?.data
                // Success needs non-null data; otherwise the exact message string sends the error
                // to the email field, and anything else, including a null body, goes to the
                // password field with the server message or a default.
                if (data != null) {
                    onSignedIn(data)
                } else if (res?.msg.equals("No user with that login exists")) {
                    updateEmailValidation(false, "Email does not match our records")
                } else {
                    updatePasswordValidation(false, res?.msg ?: "Something went wrong, please try again.")
                }
            }

            override fun onFailure(call: Call<LoginData>, t: Throwable) {
                tabBarActivity?.hideProgressDialog()
                // The validation labels are left as they are; only a short toast reports the
                // failure.
                Toast.makeText(tabBarActivity, t.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    // Saves the user (access token and name, stream-url member data), then returns to the page it came from
    private fun onSignedIn(user: User) {
        // Without the host activity nothing is saved and no navigation happens.
        val activity = tabBarActivity ?: return
        Util.saveUserData(user.accessToken, user.firstName, activity)
        // The same userId is written under two keys; gender and birthdate are written only when
        // non-null.
        PrefsHelper.write("member_id", user.userId)
        PrefsHelper.write("login_id", user.userId)
        user.gender?.let { PrefsHelper.write("gender", it) }
        user.birthdate?.let { PrefsHelper.write("birthdate", it) }

        val backUrl = arguments?.getString("url")
        // Example: back=true with a non-empty url opens what getFragment builds for "page" and
        // that URL; a missing or false back, or an empty url, opens SettingsFragment.
        val nextFragment = if (arguments?.getBoolean("back") == true && !backUrl.isNullOrEmpty()) {
            activity.getFragment("page", backUrl)
        } else {
            SettingsFragment()
        }
        // resetOptions runs before the replacement; if getFragment returns null the current screen
        // stays and the back button is not shown.
        activity.resetOptions()
        nextFragment?.let {
            activity.replaceFragment(it)
            activity.showBackButton()
        }
    }

    /**
     * true hides the label and sets its text to the given message, null on reset; false shows it.
     * The error colour is reapplied on every call.
     */
    private fun updateEmailValidation(isValid: Boolean, errorMessage: String?) {
        val binding = fragmentSigninBinding ?: return
        binding.tvEmailError.text = errorMessage
        binding.tvEmailError.setTextColor(ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.error))
        binding.tvEmailError.visibility = if (isValid) View.GONE else View.VISIBLE
    }

    private fun updatePasswordValidation(isValid: Boolean, errorMessage: String?) {
        val binding = fragmentSigninBinding ?: return
        binding.tvPasswordError.text = errorMessage
        binding.tvPasswordError.setTextColor(ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.error))
        binding.tvPasswordError.visibility = if (isValid) View.GONE else View.VISIBLE
    }

    /**
     * Unbinds before dropping the reference; later callbacks then find a null binding and return
     * early.
     */
    override fun onDestroyView() {
        fragmentSigninBinding?.unbind()
        fragmentSigninBinding = null
        super.onDestroyView()
    }
}
