/*
 * Shows a single first-name input for a signup form and checks it on demand. The host passes a
 * Field through setField before the view is built, and that Field's label and required flag drive
 * the caption and the check. While the fragment's lifecycle scope is active, the caption colour
 * follows the text colour emitted by the app settings flow. The host calls validateData, which
 * trims and stores the input and switches the error styling; firstName then returns that stored
 * value.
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
import com.renlelix.common.databinding.FragmentFnameBinding
import com.renlelix.common.models.Field
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FirstNameFragment : Fragment() {

    private lateinit var fragmentFnameBinding: FragmentFnameBinding
    private var field: Field? = null
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private var fname: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager =
            AppSettingsDataStoreManager(requireContext())

        val binding = DataBindingUtil.inflate<FragmentFnameBinding>(
            inflater,
            R.layout.fragment_fname,
            container,
            false
        )

        // Each settings emission replaces the earlier one, and the new colour string is parsed
        // into the binding's mainTextColor.
        lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                binding.mainTextColor = Color.parseColor(it.generalDefaultTextColor)
            }
        }
        fragmentFnameBinding = binding
        // The label is read only here, so a Field set after the view exists does not change the
        // caption; with no Field, the caption gets null text.
        fragmentFnameBinding.tvFirstName.text = field?.label
        if (field?.required == true) {
            fragmentFnameBinding.tvFirstName.text = field?.label + " *"
        }

        return fragmentFnameBinding.root
    }

    /**
     * Error styling is cleared first so an earlier error disappears. Without a Field, or when it
     * is not required, the result is always true. For example, a required field holding "   "
     * trims to "", so the method returns false and shows the error.
     */
    fun validateData(): Boolean {
        var isValid = true
        updateFNameValidation(true)
        // Only this line updates fname, so firstName stays null until the first validation.
        fname = fragmentFnameBinding.etFirstName.text.toString().trim()
        if (field?.required == true) {
            if (fname?.isEmpty() == true) {
                isValid = false
                updateFNameValidation(false)
            } else {
                updateFNameValidation(true)
            }
        }
        return isValid
    }

    /**
     * Changes the caption colour, the error icon, the error text and the input border together.
     */
    private fun updateFNameValidation(valid: Boolean) {
        if (valid) {
            fragmentFnameBinding.tvFirstName.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.renlelix.common.R.color.lightGrey
                )
            )
            fragmentFnameBinding.imgFirstNameError.visibility = View.GONE
            fragmentFnameBinding.tvFirstNameError.visibility = View.GONE
            fragmentFnameBinding.etFirstName.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box
            )
        } else {
            fragmentFnameBinding.tvFirstName.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.renlelix.common.R.color.error
                )
            )
            fragmentFnameBinding.imgFirstNameError.visibility = View.VISIBLE
            fragmentFnameBinding.tvFirstNameError.visibility = View.VISIBLE
            fragmentFnameBinding.etFirstName.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box_error
            )
        }
    }

    /**
     * Returns the trimmed text from the last validateData call, not what is in the box now.
     */
    val firstName: String?
        get() = fname

    fun setField(fieldValue: Field) {
        this.field = fieldValue
    }

    override fun onDestroyView() {
        // Unbinding before the superclass call releases the binding's hold on the views being
        // destroyed.
        fragmentFnameBinding.unbind()
        super.onDestroyView()
    }
}
