/*
 * Shows one password input for a signup form field, labelling it from the Field passed to setField
 * and adding an asterisk when the field is required. While the view exists, it collects app
 * settings from a data store to set the binding's text and accent colors and to tint the input's
 * end icon. The host calls validateData to trim and check the entry, which also switches the error
 * styling, and then reads the trimmed value with getPassword. The label is only set in
 * onCreateView, so setField must come first.
 */
package com.zalnevan.ui.signup

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentPasswordBinding
import com.renlelix.common.models.Field
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PasswordFragment : Fragment() {
    private lateinit var fragmentPasswordBinding: FragmentPasswordBinding

    private var field: Field? = null
    /**
     * Assigned only when the settings flow emits, so reading it before the first emission throws.
     */
    lateinit var mainAccentColorString: String
    /**
     * Trimmed text saved by the last validateData call; it stays null until then.
     */
    private var pwd: String? = null
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        fragmentPasswordBinding = DataBindingUtil.inflate<FragmentPasswordBinding>(
            inflater,
            R.layout.fragment_password,
            container,
            false
        ).apply {
            // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
            // Color.parseColor throws on a malformed color string.
            viewLifecycleOwner.lifecycleScope.launch {
                //Settings Data
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appSettingsData ->
                    mainTextColor =
                        Color.parseColor(
                            appSettingsData.generalDefaultTextColor
                        )
                    mainAccentColor =
                        Color.parseColor(
                            appSettingsData.generalAccentColor
                        )
                    mainAccentColorString = appSettingsData.generalAccentColor
                    layoutTextInput.endIconDrawable?.setTint(Color.parseColor(mainAccentColorString))
                }
            }
        }
        fragmentPasswordBinding.tvPassword.text = field?.label
        // For example, a required field labelled "Password" shows "Password *".
        if (field?.required == true) {
            fragmentPasswordBinding.tvPassword.text = field?.label + " *"
        }

        return fragmentPasswordBinding.root
    }

    override fun onDestroyView() {
        fragmentPasswordBinding.unbind()
        super.onDestroyView()
    }

    fun validateData(): Boolean {
        var isDataValid = true
        // Clears any earlier error before checking, so a value that now passes loses its old error
        // styling.
        updatePwdValidation(true, null)
        pwd = fragmentPasswordBinding.etPassword.text.toString().trim()
        // A field that is not required skips both checks, so an empty entry passes.
        if (field?.required == true) {
            if (pwd.isNullOrEmpty()) {
                updatePwdValidation(false, "Password is a required field")
                isDataValid = false
            } else if (pwd!!.length < 6) {
                updatePwdValidation(false, "Password Must be at least 6 letters or numbers")
                isDataValid = false
            }
        }
        return isDataValid
    }

    /**
     * Switches the label color, error icon, error text and input border together between the
     * normal and error looks.
     */
    private fun updatePwdValidation(isValid: Boolean, errorMessage: String?) {
        if (isValid) {
            fragmentPasswordBinding.tvPassword.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.renlelix.common.R.color.lightGrey
                )
            )
            fragmentPasswordBinding.imgPwdError.visibility = View.GONE
            fragmentPasswordBinding.tvPwdError.visibility = View.GONE
            fragmentPasswordBinding.etPassword.background =
                ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.border_input_box)
        } else {
            fragmentPasswordBinding.tvPassword.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.renlelix.common.R.color.error
                )
            )
            fragmentPasswordBinding.imgPwdError.visibility = View.VISIBLE
            fragmentPasswordBinding.tvPwdError.visibility = View.VISIBLE
            fragmentPasswordBinding.tvPwdError.text = errorMessage
            fragmentPasswordBinding.etPassword.background =
                ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.border_input_box_error)
        }
    }

    /**
     * Returns the value saved by the last validateData call, not the text currently in the input.
     */
    fun getPassword(): String? {
        return pwd
    }

    fun setField(fieldValue: Field) {
        this.field = fieldValue
    }
}
