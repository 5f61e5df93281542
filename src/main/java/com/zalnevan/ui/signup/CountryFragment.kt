/*
 * Builds the location part of the sign-up form: a country spinner and, only when the selected
 * country lists regions, a region spinner and a zip code box. The host passes the field through
 * setField and the countries through setCountryData. Selections set country and region, which the
 * host reads along with zipCode after validateData.
 */
package com.zalnevan.ui.signup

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
import com.renlelix.common.R
import com.renlelix.common.databinding.FragmentCountryBinding
import com.renlelix.common.models.Country
import com.renlelix.common.models.Field
import com.renlelix.common.models.Region
import com.renlelix.radiofmm.kbvbhd2.R as AppR
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Location field of the sign-up form: country, then its region and zip code
 * when the selected country lists regions
 */
class CountryFragment : Fragment() {

    /**
     * Public for the host to read, and null outside the view's lifetime. Methods that touch views
     * skip their work without it.
     */
    var fragmentCountryBinding: FragmentCountryBinding? = null
        private set
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    /**
     * Set by setField. onCreateView reads its label and required flag, so it must be set before
     * the view is created.
     */
    private var field: Field? = null
    private var countries: List<Country>? = null
    /**
     * Holds the selected country's regions in the region adapter's order, so a spinner position
     * indexes them directly.
     */
    private var regions: List<Region>? = null

    /**
     * The values the form reads; zipCode is filled only by validateData.
     */
    var country: String? = null
        private set
    var region: String? = null
        private set
    var zipCode: String? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        val binding = DataBindingUtil.inflate<FragmentCountryBinding>(
            inflater,
            AppR.layout.fragment_country,
            container,
            false
        )
        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                binding.mainTextColor = Color.parseColor(it.generalDefaultTextColor)
            }
        }
        fragmentCountryBinding = binding

        binding.tvCountry.text = field?.label
        if (field?.required == true) {
            binding.tvCountry.text = field?.label + " *"
        }
        binding.tvRegion.text = "Region"
        binding.tvZipCode.text = "Zip Code"
        // Region and zip code stay hidden until a country with regions is selected.
        binding.loutRegion.visibility = View.GONE
        binding.loutZipCode.visibility = View.GONE

        binding.spCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = countries?.getOrNull(position)
                // An empty code is stored as null, so validation treats the country as not chosen;
                // getOrNull keeps a position with no entry from throwing.
                country = selected?.code?.takeIf { it.isNotEmpty() }
                // Every selection rebuilds or hides the region part.
                showRegions(selected?.regions)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.spRegion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position with no entry sets region to null.
                region = regions?.getOrNull(position)?.code
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        showCountries()
        return binding.root
    }

    // The list can arrive before or after the view is created, and off the main thread
    fun setCountryData(locationData: ArrayList<Country>) {
        countries = locationData
        // Before the view exists there is no binding and nothing is posted; onCreateView then
        // shows the stored list. Posting to the root moves the adapter work onto the main thread.
        fragmentCountryBinding?.root?.post { showCountries() }
    }

    private fun showCountries() {
        val list = countries ?: return
        val binding = fragmentCountryBinding ?: return
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spCountry.adapter = adapter
    }

    private fun showRegions(regionList: List<Region>?) {
        val binding = fragmentCountryBinding ?: return
        regions = regionList
        // A null or empty list hides both region and zip code, so validateData stops asking for a
        // zip code.
        if (regionList.isNullOrEmpty()) {
            region = null
            binding.loutRegion.visibility = View.GONE
            binding.loutZipCode.visibility = View.GONE
        } else {
            val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, regionList)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spRegion.adapter = adapter
            binding.loutRegion.visibility = View.VISIBLE
            binding.loutZipCode.visibility = View.VISIBLE
        }
    }

    fun validateData(): Boolean {
        val binding = fragmentCountryBinding ?: return false
        var isValid = true
        // Both error displays are reset first, so an earlier error clears once the input is fixed.
        updateCountryValidation(true)
        updateZipCodeValidation(true, "")
        // Captured trimmed on every call, even while the zip box is hidden.
        zipCode = binding.etZipCode.text.toString().trim()

        // A field that is not required always passes. For a required one, a missing country is
        // reported in place of a missing zip code.
        if (field?.required == true) {
            if (country.isNullOrEmpty()) {
                updateCountryValidation(false)
                isValid = false
            } else if (binding.loutZipCode.visibility == View.VISIBLE && zipCode.isNullOrEmpty()) {
                updateZipCodeValidation(false, "Zip Code is a required field")
                isValid = false
            }
        }
        return isValid
    }

    private fun updateCountryValidation(isValid: Boolean) {
        fragmentCountryBinding?.tvCountry?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isValid) R.color.lightGrey else R.color.error
            )
        )
    }

    /**
     * Switches the label color, error icon, message and box border together. The message is used
     * only for the error look.
     */
    fun updateZipCodeValidation(isValid: Boolean, message: String) {
        val binding = fragmentCountryBinding ?: return
        if (isValid) {
            binding.tvZipCode.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.lightGrey
                )
            )
            binding.imgZipCodeError.visibility = View.GONE
            binding.tvZipCodeError.visibility = View.GONE
            binding.etZipCode.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.border_input_box
            )
        } else {
            binding.tvZipCode.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.error
                )
            )
            binding.tvZipCodeError.text = message
            binding.imgZipCodeError.visibility = View.VISIBLE
            binding.tvZipCodeError.visibility = View.VISIBLE
            binding.etZipCode.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.border_input_box_error
            )
        }
    }

    fun setField(fieldValue: Field) {
        field = fieldValue
    }

    override fun onDestroyView() {
        fragmentCountryBinding?.unbind()
        // Cleared so that setCountryData posts nothing to a destroyed view.
        fragmentCountryBinding = null
        super.onDestroyView()
    }
}
