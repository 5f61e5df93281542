/*
 * Signup form step that collects an email address, checks it with the server when the input loses
 * focus, and validates it when the caller asks. setField must run before the view is created,
 * because onCreateView reads the Field to build the label and validateData reads it for the
 * required check. checkEmailAPI stores the server's answer in isEmailValid, and validateData later
 * combines that flag with local checks. updateEmailValidation moves the label, icon, message and
 * input border among a default, a success and an error look.
 */
package com.zalnevan.ui.signup

import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tordavex.ServiceBuilder
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentEmailBinding
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.BaseResponse
import com.renlelix.common.models.Field
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmailFragment : Fragment() {
    private lateinit var fragmentEmailBinding: FragmentEmailBinding
    /**
     * Stays null until setField is called; while null the label text is set to null and
     * validateData skips the required and format checks.
     */
    private var field: Field? = null
    /**
     * Written only by validateData, so it holds the trimmed text as of the last validation, not
     * the live input.
     */
    var email: String? = null
        private set
    /**
     * Starts true and is reset to true at each server check. It turns false only when a success
     * response says the email is not new, and it keeps the last answer until the next check.
     */
    var isEmailValid = true


    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        fragmentEmailBinding = DataBindingUtil.inflate<FragmentEmailBinding>(
            inflater, R.layout.fragment_email, container, false
        ).apply {
            // The collection is tied to the view lifecycle, so it stops when the view is
            // destroyed; each emitted settings value sets mainTextColor, and Color.parseColor
            // throws if the stored color string is not a recognized format.
            viewLifecycleOwner.lifecycleScope.launch {
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appSettings ->
                    mainTextColor = Color.parseColor(appSettings.generalDefaultTextColor)
                }
            }
        }


        fragmentEmailBinding.tvEmail.text = field?.label
        if (field?.required == true) {
            // For example, the label "Email" becomes "Email *"; the required flag is read from the
            // same Field that validateData checks.
            fragmentEmailBinding.tvEmail.text = field?.label + " *"
        }
        fragmentEmailBinding.etEmail.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                // Check availability once the field loses focus
                if (!hasFocus) {
                    // The request is asynchronous, so isEmailValid and the shown state change only
                    // when the response arrives.
                    checkEmailAPI(
                        fragmentEmailBinding.etEmail.getText().toString().trim()
                    )
                }
            }
        return fragmentEmailBinding.getRoot()
    }

    fun validateData(): Boolean {
        // Clears any earlier success or error look before the checks below redraw it.
        updateEmailValidation(1, null)
        // Starts from the last server answer. A later format error overwrites the "already exists"
        // message, since only one message line exists.
        var isSignUpSuccess = isEmailValid
        if (!isEmailValid) updateEmailValidation(3, "Email already exists")
        // Saved before the checks so the caller can read the trimmed text even when validation
        // fails.
        email = fragmentEmailBinding.etEmail.getText().toString().trim()
        // A field that is not required skips both checks. For example, "abc" passes when not
        // required, as long as the server has not marked it taken.
        if (field?.required == true) {
            if (email.isNullOrEmpty()) {
                updateEmailValidation(3, "Email is a required field")
                isSignUpSuccess = false
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                updateEmailValidation(3, "Enter a valid Email")
                isSignUpSuccess = false
            }
        }
        return isSignUpSuccess
    }

    private fun checkEmailAPI(email: String?) {
        val apiInterface = ServiceBuilder.buildService(
            APIInterface::class.java, 3
        )
        // The string resource value is sent with the email on every check.
        val ActualID = requireContext().getString(R.string.ActualID)

        val call = apiInterface.checkUserName(ActualID, email)
        // Reset before enqueueing, so a validateData call made while the request is pending sees
        // true.
        isEmailValid = true
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                // A null body or a status other than "success" leaves isEmailValid true.
                val res = response.body() //parsing using retrofit
                if (res != null) {
                    if (res.status == "success") {
                        if (!res.data.is_new) {
                            isEmailValid = false
                        }
                    }
                }
                // The form may have been left while the server answered
                if (!isAdded) return
                // The state is drawn after the flag is updated, so validateData and the screen
                // agree.
                if (isEmailValid) {
                    updateEmailValidation(2, "Email is available")
                } else {
                    updateEmailValidation(3, "Email already exists")
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                if (!isAdded) return
                // On failure only a toast is shown, and isEmailValid keeps the true set before the
                // request.
                Toast.makeText(getActivity(), t.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * A flag of 1 is the default state and ignores errorMessage, 2 is the success state, and any
     * other value is the error state.
     */
    private fun updateEmailValidation(flag: Int, errorMessage: String?) {
        when (flag) {
            1 -> {
                //Default State
                fragmentEmailBinding.tvEmail.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.renlelix.common.R.color.lightGrey
                    )
                )
                fragmentEmailBinding.imgEmailError.setVisibility(View.GONE)
                fragmentEmailBinding.tvEmailError.setVisibility(View.GONE)
                fragmentEmailBinding.etEmail.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.renlelix.common.R.drawable.border_input_box
                    )
                )
            }

            2 -> {
                //Success State
                fragmentEmailBinding.tvEmail.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.renlelix.common.R.color.green
                    )
                )
                // The success state reuses the error icon and message views with a different
                // drawable and color.
                fragmentEmailBinding.imgEmailError.setVisibility(View.VISIBLE)
                fragmentEmailBinding.imgEmailError.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.renlelix.common.R.drawable.ic_account_music
                    )
                )
                fragmentEmailBinding.tvEmailError.setVisibility(View.VISIBLE)
                fragmentEmailBinding.tvEmailError.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.renlelix.common.R.color.green
                    )
                )
                fragmentEmailBinding.tvEmailError.setText(errorMessage)
                fragmentEmailBinding.etEmail.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.renlelix.common.R.drawable.border_input_box_green
                    )
                )
            }

            else -> {
                //Error State
                fragmentEmailBinding.tvEmail.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.renlelix.common.R.color.error
                    )
                )
                fragmentEmailBinding.imgEmailError.setVisibility(View.VISIBLE)
                fragmentEmailBinding.imgEmailError.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.renlelix.common.R.mipmap.remove_red
                    )
                )
                fragmentEmailBinding.tvEmailError.setVisibility(View.VISIBLE)
                fragmentEmailBinding.tvEmailError.setText(errorMessage)
                fragmentEmailBinding.tvEmailError.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.renlelix.common.R.color.error
                    )
                )
                fragmentEmailBinding.etEmail.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.renlelix.common.R.drawable.border_input_box_error
                    )
                )
            }
        }
    }

    /**
     * Must be called before onCreateView, since the label and required marker are set only there.
     */
    fun setField(fieldValue: Field) {
        this.field = fieldValue
    }

    override fun onDestroyView() {
        // Releases the binding before the view is torn down; a server response after this returns
        // early through the isAdded check.
        fragmentEmailBinding.unbind()
        super.onDestroyView()
    }
}
