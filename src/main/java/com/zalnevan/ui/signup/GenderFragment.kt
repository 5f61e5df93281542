/*
 * Shows a gender spinner filled from options given by the host, labels it from a Field, and
 * reports whether a required choice was made. The host calls setField and setGenderData before the
 * view is created, because onCreateView reads both once when it builds the label and the spinner
 * adapter. Picking a spinner row stores that option's value in gender, and validateData later
 * checks it and switches the error styling through updateGenderValidation. The label's default
 * text color follows the app settings flow, collected on the fragment's lifecycleScope.
 */
package com.zalnevan.ui.signup

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentGenderBinding
import com.renlelix.common.models.Field
import com.renlelix.common.models.Option
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GenderFragment : Fragment() {

    /**
     * Assigned in onCreateView, so validateData and updateGenderValidation throw
     * UninitializedPropertyAccessException if called before the view exists.
     */
    private lateinit var fragmentGenderBinding: FragmentGenderBinding

    /**
     * Supplies the label text and the required flag; when null, the label is empty and validation
     * never fails.
     */
    private var field: Field? = null
    private var options: List<Option>? = null
    /**
     * Holds the value of the last selected option, is null until the spinner reports a selection,
     * and only the item listener writes it.
     */
    var gender: String? = null; private set

    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        fragmentGenderBinding = DataBindingUtil.inflate<FragmentGenderBinding>(
            inflater,
            R.layout.fragment_gender,
            container,
            false
        ).apply {
            // Apply the configured default text color to this binding whenever settings change
            lifecycleScope.launch {
                // collectLatest applies each new settings emission; Color.parseColor throws
                // IllegalArgumentException if generalDefaultTextColor is not a parsable color
                // string.
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                    mainTextColor =
                        Color.parseColor(it.generalDefaultTextColor)
                }
            }
        }
        fragmentGenderBinding.spGender.setSelection(2)
        // The adapter, listener and image click are set up only when options were supplied
        // beforehand; otherwise gender stays null.
        if (!options.isNullOrEmpty()) {
            val adapter = activity?.let {
                // This ArrayAdapter constructor shows each Option's toString() in the spinner_item
                // layout.
                ArrayAdapter(it, com.renlelix.common.R.layout.spinner_item, options ?: emptyList())
            }
            adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragmentGenderBinding.spGender.adapter = adapter

            fragmentGenderBinding.spGender.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?, view: View?, position: Int, id: Long
                    ) {
                        // The position indexes the same list given to the adapter, so the stored
                        // value matches the row shown.
                        gender = options?.get(position)?.value
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        TODO("Not yet implemented")
                    }
                }

            // Tapping the image forwards the tap to the spinner, which opens its dropdown.
            fragmentGenderBinding.imgSelectGender.setOnClickListener { fragmentGenderBinding.spGender.performClick() }
        }
        fragmentGenderBinding.tvGender.text = field?.label
        // For a required field, for example label "Gender", the text becomes "Gender *".
        if (field?.required == true) {
            fragmentGenderBinding.tvGender.text = "${field?.label} *"
        }
        return fragmentGenderBinding.root
    }

    /**
     * onCreateView reads this list when it builds the adapter, so call it first.
     */
    fun setGenderData(optionsData: List<Option>) {
        options = optionsData
    }

    /**
     * Resets to the valid style first, then returns false only for a required field whose gender
     * is empty or equals the "Select Gender" placeholder.
     */
    fun validateData(): Boolean? {
        var isValid = true
        updateGenderValidation(isValid)
        if (field?.required == true) {
            if (gender?.isEmpty() == true || gender == "Select Gender") {
                updateGenderValidation(false)
                isValid = false
            } else {
                updateGenderValidation(true)
            }
        }
        return isValid
    }

    /**
     * Switches the label color, the error icon and error text visibility, and the box border
     * between the normal and error looks.
     */
    private fun updateGenderValidation(isValid: Boolean) {
        if (isValid) {
            fragmentGenderBinding.tvGender.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.renlelix.common.R.color.lightGrey
                )
            )
            fragmentGenderBinding.imgGenderError.visibility = View.GONE
            fragmentGenderBinding.tvGenderError.visibility = View.GONE
            fragmentGenderBinding.loutGender.background =
                ContextCompat.getDrawable(
                    requireContext(), com.renlelix.common.R.drawable.border_input_box
                )

        } else {
            fragmentGenderBinding.tvGender.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.renlelix.common.R.color.error
                )
            )
            fragmentGenderBinding.imgGenderError.visibility = View.VISIBLE
            fragmentGenderBinding.tvGenderError.visibility = View.VISIBLE
            fragmentGenderBinding.loutGender.background =
                ContextCompat.getDrawable(
                    requireContext(), com.renlelix.common.R.drawable.border_input_box_error
                )
        }
    }

    /**
     * onCreateView reads this once for the label text and asterisk, so set it before the view is
     * created.
     */
    fun setField(fieldValue: Field) {
        field = fieldValue
    }

    override fun onDestroyView() {
        // Unbinds the binding before the base class tears down the view.
        fragmentGenderBinding.unbind()
        super.onDestroyView()
    }
}
