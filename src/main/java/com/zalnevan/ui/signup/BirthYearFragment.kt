/*
 * Shows a birth-year input on the zipcode layout binding, labelled from a Field that the host
 * passes in through setField before the view is created. The host calls validateData, which reads
 * and trims the entry, flags a required field whose value is not exactly four characters, and
 * stores the value for getBirthYear. The label colour follows the app settings data store for as
 * long as the fragment's lifecycle scope is active.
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
import com.renlelix.common.R
import com.renlelix.common.databinding.FragmentZipcodeBinding
import com.renlelix.common.models.Field
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BirthYearFragment : Fragment() {
    /**
     * Initialised in onCreateView, so calling validateData before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentZipcodeBinding: FragmentZipcodeBinding
    private var field: Field? = null
    /**
     * Holds the value read by the last validateData call and stays null until the first call.
     */
    private var year: String? = null
    private var label: String? = null
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager =
            AppSettingsDataStoreManager(requireContext())
        fragmentZipcodeBinding = DataBindingUtil.inflate<FragmentZipcodeBinding>(
            inflater,
            R.layout.fragment_zipcode,
            container,
            false
        ).apply {
            // The collection keeps running for the lifetime of the scope, and each new emission
            // re-parses the colour string into the mainTextColor binding variable.
            lifecycleScope.launch {
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()
                    ?.collectLatest { dataStore ->
                        mainTextColor =
                            Color.parseColor(dataStore.generalDefaultTextColor)
                    }
            }
        }


        fragmentZipcodeBinding.tvZipCode.text = label
        fragmentZipcodeBinding.tvZipCodeError.text =
            "Birth Year is a required field"
        // Needs field to be set beforehand, because setField is not re-applied to an existing
        // view.
        fragmentZipcodeBinding.tvZipCode.text = field?.label
        if (field?.required == true) {
            fragmentZipcodeBinding.tvZipCode.text = field?.label + " *"
        }

        return fragmentZipcodeBinding.root
    }

    fun validateData(): Boolean {
        var isValidated = true
        // Resets to the valid look first, so an error shown by an earlier call is cleared if this
        // check passes.
        updateBirthYearValidation(true)
        year = fragmentZipcodeBinding.etZipCode.text.toString().trim()

        if (field?.required == true) {
            // Only the length is checked, so "199" fails while "1990" and "abcd" pass; a field
            // that is not required always returns true.
            if (year == null || year!!.isEmpty() || year!!.length != 4) {
                updateBirthYearValidation(false)
                isValidated = false
            }
        }
        return isValidated
    }

    /**
     * True gives the grey label, hidden error icon and message and normal border, while false
     * gives the error colour, visible error views and error border.
     */
    private fun updateBirthYearValidation(shouldValid: Boolean) {
        if (shouldValid) {
            fragmentZipcodeBinding.tvZipCode.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.lightGrey
                )
            )
            fragmentZipcodeBinding.imgZipCodeError.visibility = View.GONE
            fragmentZipcodeBinding.tvZipCodeError.visibility = View.GONE
            fragmentZipcodeBinding.etZipCode.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.border_input_box
            )
        } else {
            fragmentZipcodeBinding.tvZipCode.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.error
                )
            )
            fragmentZipcodeBinding.imgZipCodeError.visibility = View.VISIBLE
            fragmentZipcodeBinding.tvZipCodeError.visibility = View.VISIBLE
            fragmentZipcodeBinding.etZipCode.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.border_input_box_error
            )
        }
    }

    fun getBirthYear(): String? {
        return year
    }

    fun setField(fieldValue: Field) {
        this.field = fieldValue
    }

    override fun onDestroyView() {
        fragmentZipcodeBinding.unbind()
        super.onDestroyView()
    }
}
