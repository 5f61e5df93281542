/*
 * Shows a single zip-code input whose label, required marker and validity come from a Field
 * supplied through setField. onCreateView inflates the data-bound layout, sets the label from the
 * field, and keeps the binding's text colour in step with colours read from the app settings data
 * store. A host calls validateData to capture the trimmed input and show or clear the error
 * styling, then reads the captured value with getZipCode.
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
import com.renlelix.radiofmm.kbvbhd2.R as AppR
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ZipCodeFragment : Fragment() {

    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    /**
     * Set only by validateData, so it holds the input as of the last validation, or null if
     * validation never ran.
     */
    private var zipcode: String? = null

    private var field: Field? = null

    private lateinit var fragmentZipcodeBinding: FragmentZipcodeBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        // Inflate the layout for this fragment
        fragmentZipcodeBinding = DataBindingUtil.inflate<FragmentZipcodeBinding>(
            inflater,
            AppR.layout.fragment_zipcode,
            container,
            false
        ).apply {
            // The Fragment's lifecycleScope runs this collection, and collectLatest applies every
            // colour string the store emits to the binding's mainTextColor.
            lifecycleScope.launch {
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appSettingsValue ->
                    mainTextColor = Color.parseColor(appSettingsValue.generalDefaultTextColor)
                }
            }
        }

        // The label is read once, when the view is created, so setField must be called before
        // onCreateView. A required field gets a star suffix, for example "Zip" becomes "Zip *".
        fragmentZipcodeBinding.tvZipCode.text = field?.label
        if (field?.required == true) {
            fragmentZipcodeBinding.tvZipCode.text = field?.label + " *"
        }

        return fragmentZipcodeBinding.root
    }

    fun validateData(): Boolean {
        var isValid = true

        // Clearing the error look first means an error shown earlier is removed even when the
        // field is optional.
        updateZipCodeValidation(true)

        zipcode = fragmentZipcodeBinding.etZipCode.text.toString().trim()

        // An optional field always passes, even when empty. Input made only of spaces trims to
        // empty, so it fails when the field is required.
        if (field?.required == true) {
            if (zipcode.isNullOrEmpty()) {
                isValid = false
                updateZipCodeValidation(false)
            } else {
                updateZipCodeValidation(true)
            }
        }
        return isValid
    }

    /**
     * Switches the label colour, the error icon and text, and the input border together between
     * the normal and error styles.
     */
    private fun updateZipCodeValidation(isValid: Boolean) {
        if (isValid) {
            fragmentZipcodeBinding.tvZipCode.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.lightGrey
                )
            )
            fragmentZipcodeBinding.imgZipCodeError.visibility = View.GONE
            fragmentZipcodeBinding.tvZipCodeError.visibility = View.GONE
            fragmentZipcodeBinding.etZipCode.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.border_input_box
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
                requireContext(),
                R.drawable.border_input_box_error
            )
        }
    }


    fun getZipCode(): String? {
        return zipcode
    }

    fun setField(fieldValue: Field) {
        field = fieldValue
    }

    override fun onDestroyView() {
        // The binding is released before the superclass tears down the view.
        fragmentZipcodeBinding.unbind()
        super.onDestroyView()
    }
}
