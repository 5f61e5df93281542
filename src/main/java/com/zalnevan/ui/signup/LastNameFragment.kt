/*
 * A fragment that shows one last-name input, labels it from a Field passed in through setField,
 * and colors its text from settings streamed out of a data store. setField must be called before
 * the view is created, since the label is read only in onCreateView. The host later calls
 * validateData, which reads and trims the input, shows or hides the error styling, and stores the
 * value that getLastName returns. Validation fails only when the field is required and the trimmed
 * text is empty.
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
import com.renlelix.common.databinding.FragmentLnameBinding
import com.renlelix.common.models.Field
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LastNameFragment : Fragment() {
    private lateinit var fragmentLnameBinding: FragmentLnameBinding
    private var lName: String? = null
    private var field: Field? = null
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        appSettingsDataStoreManager =
            AppSettingsDataStoreManager(requireContext())
        val binding = DataBindingUtil.inflate<FragmentLnameBinding>(inflater, R.layout.fragment_lname, container, false)
        // The collector runs in the fragment's lifecycle scope, so each new settings emission
        // re-applies the text color.
        lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                binding.mainTextColor = Color.parseColor(it.generalDefaultTextColor)
            }
        }
        fragmentLnameBinding = binding
        fragmentLnameBinding.tvLastName.text = field?.label
        // Required fields get " *" appended to the label, so "Surname" becomes "Surname *".
        if (field?.required == true) {
            fragmentLnameBinding.tvLastName.text = field?.label + " *"
        }
        return fragmentLnameBinding.root
    }

    fun validateData(): Boolean {
        var isValid = true
        // Clears the error styling first, so an earlier failed check does not linger when the
        // field is not required.
        updateLNameValidation(true)
        // lName is overwritten on every call, so getLastName returns the latest validated text and
        // stays null until validateData has run once.
        lName = fragmentLnameBinding.etLastName.text.toString().trim()
        if (field?.required == true) {
            if (!lName.isNullOrEmpty()) {
                updateLNameValidation(true)
            } else {
                updateLNameValidation(false)
                isValid = false
            }
        }
        return isValid
    }

    /**
     * Switches the label color, both error views and the input border together, so the field is
     * shown as either fully valid or fully in error.
     */
    private fun updateLNameValidation(isValid: Boolean) {
        if (isValid) {
            fragmentLnameBinding.tvLastName.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.renlelix.common.R.color.lightGrey
                )
            )
            fragmentLnameBinding.imgLastNameError.visibility = View.GONE
            fragmentLnameBinding.tvLastNameError.visibility = View.GONE
            fragmentLnameBinding.etLastName.background = ContextCompat.getDrawable(
                requireContext(), com.renlelix.common.R.drawable.border_input_box
            )
        } else {
            fragmentLnameBinding.tvLastName.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.renlelix.common.R.color.error
                )
            )
            fragmentLnameBinding.imgLastNameError.visibility = View.VISIBLE
            fragmentLnameBinding.tvLastNameError.visibility = View.VISIBLE
            fragmentLnameBinding.etLastName.background = ContextCompat.getDrawable(
                requireContext(), com.renlelix.common.R.drawable.border_input_box_error
            )
        }
    }

    fun getLastName(): String? {
        return lName
    }

    fun setField(fieldValue: Field) {
        field = fieldValue
    }

    override fun onDestroyView() {
        fragmentLnameBinding.unbind()
        super.onDestroyView()
    }
}
