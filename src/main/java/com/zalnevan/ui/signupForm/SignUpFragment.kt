/*
 * Builds and submits a sign-up form whose fields come from a form description loaded through the
 * view model. onCreateView inflates the layout, starts collecting app settings and loads the form;
 * getFragment then turns each Field into a child input fragment chosen by its id and keeps it in a
 * matching nullable slot. On submit, validateData asks each filled slot to validate, gathers the
 * values, checks the terms box, and only if everything passes calls callSignUpAPI. callSignUpAPI
 * posts through Retrofit and, on success, replaces the screen with the confirmation fragment. A
 * slot left null means the form has no such field, and its value is sent as null.
 */
package com.zalnevan.ui.signupForm

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.SettingsFragment
import com.zalnevan.SignInFragment
import com.zalnevan.ui.signup.BirthYearFragment
import com.zalnevan.ui.signup.CountryFragment
import com.zalnevan.ui.signup.DOBFragment
import com.zalnevan.ui.signup.EmailFragment
import com.zalnevan.ui.signup.FirstNameFragment
import com.zalnevan.ui.signup.GenderFragment
import com.zalnevan.ui.signup.LastNameFragment
import com.zalnevan.ui.signup.PasswordFragment
import com.zalnevan.ui.signup.PhoneNumberFragment
import com.zalnevan.ui.signup.ZipCodeFragment
import com.zalnevan.ui.signupconfirmation.SignUpConfirmationFragment
import com.tordavex.ServiceBuilder
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentSignupBinding
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.Field
import com.renlelix.common.models.LoginData
import com.renlelix.common.models.Option
import com.renlelix.common.models.SignUpData
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpFragment : Fragment() {
    /**
     * Set in onAttach by a nullable cast: a null host stays null, but a host of any other type
     * throws ClassCastException.
     */
    var activity: TabBarActivity? = null
    /**
     * Holds a reference to the PrefsHelper object, although the code below calls PrefsHelper
     * directly.
     */
    private var sharedPrefs = PrefsHelper
    lateinit var fragmentSignupBinding: FragmentSignupBinding
    lateinit var mainAccentColorString: String
    lateinit var mainHeadingFont: String
    private var cbRadioConcerts: CheckBox? = null
    private var cbRadioNews: CheckBox? = null
    /**
     * Each slot is filled by getFragment only when the form has the matching field id and stays
     * null otherwise. validateData skips null slots, so their values go to the API as null.
     */
    private var fragmentFName: FirstNameFragment? = null
    private var fragmentLName: LastNameFragment? = null
    private var fragmentEmail: EmailFragment? = null
    private var fragmentPassword: PasswordFragment? = null
    private var fragmentDOB: DOBFragment? = null
    var fragmentZipCode: ZipCodeFragment? = null
    /**
     * Uses the same PasswordFragment type as the password slot; validateData compares the two
     * values.
     */
    private var fragmentCPassword: PasswordFragment? = null
    private var fragmentPhoneNumber: PhoneNumberFragment? = null
    private var fragmentBirthYear: BirthYearFragment? = null

    var fragmentGender: GenderFragment? = null
    /**
     * Copied from the gender field's options when getFragment builds the gender fragment.
     */
    var genderOptions: List<Option>? = null

    var fragmentCountry: CountryFragment? = null

    /**
     * Created on first access and scoped to this fragment, so it survives view recreation.
     */
    private val signupFormViewModel: SignupFormViewModel by lazy {
        ViewModelProvider(this).get(SignupFormViewModel::class.java)
    }
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cached so that listeners and callbacks can reach the host's navigation, snackbar and
        // progress helpers.
        activity = getActivity() as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Rebuilt for each new view, because the settings collection below is tied to the view's
        // lifecycle.
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        fragmentSignupBinding = DataBindingUtil.inflate<FragmentSignupBinding>(
            inflater, R.layout.fragment_signup, container, false
        ).apply {
            // The view's scope stops collection when the view is destroyed. collectLatest cancels
            // an unfinished apply step when a newer settings value arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()
                    ?.collectLatest(SignUpFragmentApplySettingsClosure(this@apply, this@SignUpFragment))
            }
        }

        // Asks the host for an "about" fragment built from the cached legal terms value. If the
        // host returns null, nothing is added, but the back button is still shown.
        fragmentSignupBinding.cbTerms1.setOnClickListener {
            activity?.let {
                it.getFragment(
                    "about", SettingsDataManager.mainData?.legal?.terms
                )?.let { fragment ->
                    activity?.addFragment(fragment)
                }
            }
            activity?.showBackButton()
        }

        // Same flow as the terms link, but using the legal privacy value.
        fragmentSignupBinding.cbTerms3.setOnClickListener {
            activity?.let {
                it.getFragment("about", SettingsDataManager.mainData?.legal?.privacy)?.let { fragment ->
                    activity?.addFragment(fragment)
                }
            }
            activity?.showBackButton()
        }

        val submitOnClickListener = View.OnClickListener {
            validateData()
        }

        // Pushes a new sign-in screen on top of this one through the host; this fragment stays
        // underneath.
        val alreadyAccountOnClickListener = View.OnClickListener {
            val fragment = SignInFragment()
            activity?.addFragment(fragment)
        }

        fragmentSignupBinding.tvSignIn.setOnClickListener(alreadyAccountOnClickListener)
        fragmentSignupBinding.btSignUp.setOnClickListener(submitOnClickListener)

        // Runs in the fragment's own scope rather than the view's. A null form result leaves the
        // page as it is; otherwise the form is handed to the show-form closure on the main
        // dispatcher.
        lifecycleScope.launch {
            signupFormViewModel.getSignUpForm(requireContext())?.let {
                withContext(Dispatchers.Main, SignUpFragmentShowFormClosure(this@SignUpFragment, it))
            }
        }
        fragmentSignupBinding.loutContainer.removeAllViews()
        // Analytics event sent each time the view is created.
        Util.logFirebaseEvent("view_signup",requireContext())
        return fragmentSignupBinding.root
    }
    /**
     * Checks the slots in a fixed order without stopping at the first failure, so every present
     * field is validated on each submit. A field that fails leaves isDataValid false and its value
     * null. The API is called only when every present field and the terms box pass.
     */
    private fun validateData() {
        var isDataValid = true
        var fName: String? = null
        var lName: String? = null
        var email: String? = null
        var password: String? = null
        var country: String? = null

        if (fragmentFName != null) {
            if (fragmentFName?.validateData() == true) {
                fName = fragmentFName?.firstName
            } else {
                isDataValid = false
            }
        }
        if (fragmentLName != null) {
            if (fragmentLName?.validateData() == true) {
                lName = fragmentLName?.getLastName()
            } else {
                isDataValid = false
            }
        }
        if (fragmentEmail != null) {
            if (fragmentEmail?.validateData() == true) {
                email = fragmentEmail?.email
            } else {
                isDataValid = false
            }
        }
        if (fragmentPassword != null) {
            if (fragmentPassword?.validateData() == true) {
                password = fragmentPassword?.getPassword()
            } else {
                isDataValid = false
            }
        }
        if (fragmentCPassword != null) {
            if (fragmentCPassword?.validateData() == true) {
                // The confirmation is compared only when the password itself validated. For
                // example, "abc12345" against "abc12346" sets isDataValid false and shows the
                // snackbar. If the password slot failed, password is null, the comparison is
                // skipped, and isDataValid is already false.
                if (password != null && fragmentCPassword?.getPassword() != password) { isDataValid = false; activity?.showSnackBar("Passwords do not match") }
            } else {
                isDataValid = false
            }
        }
        var region: String? = null
        var zipCode: String? = null
        if (fragmentCountry != null) {
            if (fragmentCountry?.validateData() == true) {
                country = fragmentCountry?.country
                region = fragmentCountry?.region
                // The zip code is taken from the location field only while its zip layout is
                // visible; otherwise zipCode stays null unless a separate zip code field supplies
                // it.
                zipCode = if (fragmentCountry?.fragmentCountryBinding?.loutZipCode?.visibility == View.VISIBLE)
                    fragmentCountry?.zipCode
                else
                    null
            } else {
                isDataValid = false
            }
        }
        var dob: String? = null
        if (fragmentDOB != null) {
            if (fragmentDOB?.validateData() == true) {
                dob = fragmentDOB?.getDate()
            } else {
                isDataValid = false
            }
        }
        // A separate zip code field replaces the one taken from the location field
        if (fragmentZipCode != null) {
            // Runs after the location block, so this value wins. For example, location zip "10001"
            // and zip code field "94105" send "94105".
            if (fragmentZipCode?.validateData() == true) {
                zipCode = fragmentZipCode?.getZipCode()
            } else {
                isDataValid = false
            }
        }
        var phoneNumber: String? = null
        if (fragmentPhoneNumber != null) {
            if (fragmentPhoneNumber?.validateData() == true) {
                phoneNumber = fragmentPhoneNumber?.getPhoneNumber()
            } else {
                isDataValid = false
            }
        }

        var gender: String? = null
        if (fragmentGender != null) {
            if (fragmentGender?.validateData() == true) {
                gender = fragmentGender?.gender
            } else {
                isDataValid = false
            }
        }
        var birthYear: String? = null
        if (fragmentBirthYear != null) {
            if (fragmentBirthYear?.validateData() == true) {
                birthYear = fragmentBirthYear?.getBirthYear()
            } else {
                isDataValid = false
            }
        }

        // The error indicators are updated in both directions, so an error shown on an earlier
        // submit clears once the box is checked.
        if (!fragmentSignupBinding.cbTerms.isChecked) {
            updateTermsValidation(false)
            isDataValid = false
        } else {
            updateTermsValidation(true)
        }

        // The progress dialog is shown here and again at the start of callSignUpAPI. Both are
        // hidden by the response or failure callback.
        if (isDataValid) {
            activity?.showProgressDialog()
            callSignUpAPI(
                email,
                password,
                fName,
                lName,
                country,
                region,
                zipCode,
                phoneNumber,
                gender,
                birthYear,
                dob,
                Util.getUniqueIds(requireContext())
            )
        }
        val bundle = Bundle()
        bundle.putString("item_id", email.toString())
        Util.logFirebaseEvent("new_successful_signup",requireContext(),bundle)
    }
    /**
     * Sends every value as given, including nulls. The call is asynchronous; on Android, Retrofit
     * runs the callbacks on the main thread, which is why they can touch views and fragments
     * directly.
     */
    private fun callSignUpAPI(email: String?, password: String?, firstName: String?, lastName: String?, country: String?, region: String?, zipCode: String?, phoneNumber: String?, gender: String?, birthYear: String?, birthDate: String?, deviceId: String?) {
        activity?.showProgressDialog()
        var apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 4)
        // The first argument comes from the cached main data id via toString, so a null mainData
        // or id becomes the text "null".
        val requestCall = apiInterface.signUp(
            SettingsDataManager.mainData?.id.toString(),
            email,
            password,
            firstName,
            lastName,
            country,
            region,
            zipCode,
            phoneNumber,
            gender,
            birthYear,
            birthDate,
            deviceId
        )
        requestCall.enqueue(object : Callback<LoginData> {
            override fun onResponse(call: Call<LoginData>, response: Response<LoginData>) {
                activity?.hideProgressDialog()
                val res = response.body()

                // body() is null for a non-2xx response, so status is null and this failure branch
                // runs. The snackbar then shows the fallback text, because msg is also null.
                if(res?.status != "success"){
                    // These two server messages become an inline error on the location field
                    // instead of a snackbar.
                    if(res?.msg.equals("Invalid zip code")){
                        fragmentCountry?.updateZipCodeValidation(false,"Invalid zip code")
                    }
                    else if(res?.msg.equals("Invalid postal code")){
                        fragmentCountry?.updateZipCodeValidation(false,"Invalid postal code")
                    }
                    else activity?.showSnackBar(res?.msg ?: "Something went wrong, please try again.")
                }
                else {
                // Passes the token, name and gender from the response, plus the email entered on
                // the form, to the confirmation screen.
                val bundle = Bundle()
                bundle.putString("accessToken", res?.data?.accessToken)
                bundle.putString("firstName", res?.data?.firstName)
                bundle.putString("gender", res?.data?.gender)
                bundle.putString("email", email)

                val fragment = SignUpConfirmationFragment()
                fragment.arguments = bundle
                activity?.showSnackBar("An email with activation link has been sent")
                // Replaces rather than adds, and the back button is hidden.
                activity?.replaceFragment(fragment)
                activity?.hideBackButton()

                // member_id is written only when no login_id is stored yet; a null userId is
                // written as an empty string.
                if (TextUtils.isEmpty(PrefsHelper.readString("login_id"))) {
                    PrefsHelper.write("member_id", res?.data?.userId ?: "")
                }
            }}

            override fun onFailure(call: Call<LoginData>, t: Throwable) {
                activity?.hideProgressDialog()
                // Covers network or conversion failures; the toast shows the exception's message
                // text.
                Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }
    /**
     * Builds a login request whose fields are text/plain bodies keyed login, password, accountID
     * and deviceID. A null accId is sent as the text "null".
     */
    private fun callAPI(email: String?, pwd: String?, accId: Int?) {
        var apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 3)

        val email = email?.toRequestBody("text/plain".toMediaTypeOrNull())
        val pwd = pwd?.toRequestBody("text/plain".toMediaTypeOrNull())
        val accId = accId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val devId = "dsdbsdsdhgsdhg".toRequestBody("text/plain".toMediaTypeOrNull())
        val map = hashMapOf<String, RequestBody>()
        // The check comes after the bodies are built, so a null email or password returns without
        // sending any request.
        if (email == null
            || pwd == null
        ) return
        map["login"] = email
        map["password"] = pwd
        map["accountID"] = accId
        map["deviceID"] = devId


        var requestCall = apiInterface.login(map)

        requestCall.enqueue(object : Callback<LoginData> {
            override fun onResponse(call: Call<LoginData>, response: Response<LoginData>) {
                activity?.hideProgressDialog()
                val res = response.body()
                val data = res?.data
                // A non-null data block counts as success: the token and first name are saved
                // through Util, and the settings screen is pushed.
                if (data != null) {
                    activity?.let {
                        Util.saveUserData(data.accessToken, data.firstName, it)
                    }
                    activity?.addFragment(SettingsFragment())
                } else {
                    // Any other failure message, or a null body, calls updateEmailValidation with
                    // true.
                    if (res?.msg.equals("No user with that login exists")) {
                        updateEmailValidation(false, "Email does not match our records")
                    }
                    else updateEmailValidation(true, null)
                }
            }

            override fun onFailure(call: Call<LoginData>, t: Throwable) {
                activity?.hideProgressDialog()
                Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The build-form closure runs on the IO dispatcher, and the caller suspends until it finishes.
     * Because await resumes in the caller's context, the visibility change happens on the caller's
     * thread, so callers need to be on the main thread.
     */
    suspend fun setData(signUpData: SignUpData) {
        CoroutineScope(Dispatchers.IO).async(block = SignUpFragmentBuildFormClosure(signUpData, this)).await()
        fragmentSignupBinding.fragmentSignup.visibility = View.VISIBLE
    }
    /**
     * Shows or hides the icon and text of the terms error together.
     */
    private fun updateTermsValidation(isValid: Boolean) {
        if (isValid) {
            fragmentSignupBinding.imgTermsError.visibility = View.GONE
            fragmentSignupBinding.tvTermsError.visibility = View.GONE
        } else {
            fragmentSignupBinding.imgTermsError.visibility = View.VISIBLE
            fragmentSignupBinding.tvTermsError.visibility = View.VISIBLE
        }
    }
    private fun updateEmailValidation(isValidated: Boolean, errorMsg: String?) {

    }
    private fun updateUserData() {
    }
    /**
     * Each call creates a new fragment and overwrites the matching slot. If an id appears twice,
     * only the last fragment is validated and submitted. Any unrecognised id, for example "city",
     * also becomes a ZipCodeFragment in fragmentZipCode, so its value is sent as zipCode.
     */
    fun getFragment(field: Field): Fragment {
        return when (field.id) {
            "first_name" -> {
                fragmentFName = FirstNameFragment()
                fragmentFName?.setField(field)
                fragmentFName as FirstNameFragment
            }
            "last_name" -> {
                fragmentLName = LastNameFragment()
                fragmentLName?.setField(field)
                fragmentLName as LastNameFragment
            }
            "email" -> {
                fragmentEmail = EmailFragment()
                fragmentEmail?.setField(field)
                fragmentEmail as EmailFragment
            }
            "password" -> {
                fragmentPassword = PasswordFragment()
                fragmentPassword?.setField(field)
                fragmentPassword as PasswordFragment
            }
            "password_confirm" -> {
                fragmentCPassword = PasswordFragment()
                fragmentCPassword?.setField(field)
                fragmentCPassword as PasswordFragment
            }
            "location" -> {
                fragmentCountry = CountryFragment()
                fragmentCountry?.setField(field)
                fragmentCountry as CountryFragment

            }
            "phone_number" -> {
                fragmentPhoneNumber = PhoneNumberFragment()
                fragmentPhoneNumber?.setField(field)
                fragmentPhoneNumber as PhoneNumberFragment
            }
            "birthdate" -> {
                fragmentDOB = DOBFragment()
                fragmentDOB?.setField(field)
                fragmentDOB as DOBFragment
            }
            "birthyear" -> {

                fragmentBirthYear = BirthYearFragment()
                fragmentBirthYear?.setField(field)
                fragmentBirthYear as BirthYearFragment
            }
            "zipcode" -> {
                fragmentZipCode = ZipCodeFragment()
                fragmentZipCode?.setField(field)
                fragmentZipCode as ZipCodeFragment
            }
            "gender" -> {

                fragmentGender = GenderFragment()
                fragmentGender?.setField(field)
                // These are the same options given to the gender fragment through setField.
                genderOptions = field.options
                fragmentGender as GenderFragment

            }
            else -> {
                fragmentZipCode = ZipCodeFragment()
                fragmentZipCode?.setField(field)
                fragmentZipCode as ZipCodeFragment
            }
        }
    }
    override fun onDestroyView() {
        // Unbinds before super so that the binding releases its views; the lateinit field is
        // assigned again by the next onCreateView.
        fragmentSignupBinding.unbind()
        super.onDestroyView()
    }

}
