/*
 * Shows one phone-number input whose label comes from a Field passed in through setField, and
 * checks that input on demand. onCreateView inflates the binding, starts a collector that
 * recolours text from stored app settings, and writes the label, adding " *" when the field is
 * required. A parent calls validateData, which reads and trims the typed text into phoneNumber and
 * toggles the error styling. getPhoneNumber then returns that captured value, or null before any
 * validation. setField must run before the view is created for the label to appear.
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
import com.renlelix.common.databinding.FragmentPhoneNumberBinding
import com.renlelix.common.models.Field
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PhoneNumberFragment : Fragment() {

    private lateinit var fragmentPhoneNumberBinding: FragmentPhoneNumberBinding
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private var phoneNumber: String? = null
    /**
     * Set only through setField; while it is null the label stays empty and the input counts as
     * optional.
     */
    private var field: Field? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        appSettingsDataStoreManager = AppSettingsDataStoreManager( requireContext())
        fragmentPhoneNumberBinding = DataBindingUtil.inflate(inflater, com.renlelix.radiofmm.kbvbhd2.R.layout.fragment_phone_number, container, false)
        // lifecycleScope follows the fragment rather than its view, so this collector keeps
        // running until the fragment itself is destroyed; collectLatest drops work for an older
        // settings value when a newer one arrives.
        lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                // Color.parseColor throws if the stored value is not a valid colour string such as
                // "#RRGGBB".
                fragmentPhoneNumberBinding.mainTextColor = Color.parseColor(it.generalDefaultTextColor)
            }
        }
        fragmentPhoneNumberBinding.tvPhoneNumber.text = field?.label
        if (field?.required == true) {
            // For example, label "Phone" with required true shows "Phone *".
            fragmentPhoneNumberBinding.tvPhoneNumber.text = field?.label + " *"
        }
        return fragmentPhoneNumberBinding.root
    }

    /**
     * Reads the lateinit binding, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    fun validateData() : Boolean {
        var isValid = true
        // Clears earlier error styling first, so an optional field never keeps a stale error.
        updatePhoneNumberValidation(true)
        // Whitespace-only input trims to "" and so fails a required check.
        phoneNumber = fragmentPhoneNumberBinding.etPhoneNumber.text.toString().trim()

        if (field?.required == true) {
            if (phoneNumber?.isEmpty() == true) {
                isValid = false
                updatePhoneNumberValidation(false)
            } else updatePhoneNumberValidation(true)
        }
        return isValid
    }

    private fun updatePhoneNumberValidation(isValid: Boolean) {
        if (isValid) {
            fragmentPhoneNumberBinding.tvPhoneNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.lightGrey))
            fragmentPhoneNumberBinding.imgPhoneNumberError.visibility = View.GONE
            fragmentPhoneNumberBinding.tvPhoneNumberError.visibility = View.GONE
            fragmentPhoneNumberBinding.etPhoneNumber.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.border_input_box)
        } else {
            fragmentPhoneNumberBinding.tvPhoneNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.error))
            fragmentPhoneNumberBinding.imgPhoneNumberError.visibility = View.VISIBLE
            fragmentPhoneNumberBinding.tvPhoneNumberError.visibility = View.VISIBLE
            fragmentPhoneNumberBinding.etPhoneNumber.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.border_input_box_error)
        }

    }

    /**
     * Returns the value stored by the last validateData call, not the live text in the input.
     */
    fun getPhoneNumber(): String? {
        return phoneNumber
    }

    fun setField(fieldValue : Field) {
        field = fieldValue
    }

    override fun onDestroyView() {
        fragmentPhoneNumberBinding.unbind()
        super.onDestroyView()
    }

}
