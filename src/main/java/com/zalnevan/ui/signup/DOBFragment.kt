/*
 * A fragment that shows a labelled date-of-birth input as separate year, month and day boxes,
 * tints its label from stored app settings, and checks the entries when asked. setField supplies
 * the label and required flag, but the label is only applied in onCreateView, so it must be called
 * before the view is built. validateData reads the boxes, stores the parsed parts in year, month
 * and day, and switches the error styling through updateDOBValidation. getDate then formats
 * whatever those parts hold.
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
import com.renlelix.common.databinding.FragmentDobBinding
import com.renlelix.common.models.Field
import com.renlelix.radiofmm.kbvbhd2.R
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DOBFragment : Fragment() {
    private lateinit var fragmentDobBinding: FragmentDobBinding
    private var field: Field? = null
    /**
     * These three are only written by validateData, one by one as each check is reached, so a
     * failure at month leaves year already updated and month and day holding their earlier values.
     */
    var day: Int? = null
        private set
    var month: Int? = null
        private set
    var year: Int? = null
        private set

    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        appSettingsDataStoreManager =
            AppSettingsDataStoreManager(requireContext())

        val binding: FragmentDobBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dob,
            container,
            false
        )

        // The coroutine is scoped to the view lifecycle, so it stops with the view, and
        // collectLatest reapplies the text color on every settings emission; Color.parseColor
        // throws on a string it cannot parse.
        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                binding.mainTextColor = Color.parseColor(it.generalDefaultTextColor)
            }
        }

        fragmentDobBinding = binding

        fragmentDobBinding.tvDob.text = field?.label
        // The asterisk is added only when the flag is true, so a null field or null flag shows the
        // bare label.
        if (field?.required == true) {
            fragmentDobBinding.tvDob.text = field?.label + " *"
        }

        return fragmentDobBinding.root
    }

    fun validateData(): Boolean {
        // Resetting to the valid look first clears any error shown by a previous call; each later
        // failure restyles and returns at the first bad part.
        updateDOBValidation(true)
        val yearText = fragmentDobBinding.etYear.text.toString().trim()
        val monthText = fragmentDobBinding.etMonth.text.toString().trim()
        val dayText = fragmentDobBinding.etDay.text.toString().trim()
        // An optional date is checked too once the user fills it in
        if (field?.required == true || (yearText + monthText + dayText).isNotEmpty()) {

            // A year needs at least four characters after trimming, so "199" fails here before any
            // parsing.
            if (yearText.isEmpty() || yearText.length < 4) {
                updateDOBValidation(false)
                return false
            }
            year = yearText.toIntOrNull() ?: 0
            // The upper bound is the device calendar's current year, so any later year fails.
            if (year!! > Calendar.getInstance()[Calendar.YEAR] || year!! < 0) {
                updateDOBValidation(false)
                return false
            }
            updateDOBValidation(true)


            if (monthText.isEmpty()) {
                updateDOBValidation(false)
                return false
            }
            month = monthText.toIntOrNull() ?: 0

            // Month is accepted from 0 through 12, checked on its own.
            if (month!! > 12 || month!! < 0) {
                updateDOBValidation(false)
                return false
            }
            updateDOBValidation(true)


            if (dayText.isEmpty()) {
                updateDOBValidation(false)
                return false
            }
            day = dayText.toIntOrNull() ?: 0

            // Day is accepted from 0 through 31, with no comparison against the month.
            if (day!! > 31 || day!! < 0) {
                updateDOBValidation(false)
                return false
            }
            updateDOBValidation(true)
        }


        // Reached when all three parts pass, or when an optional date is left blank, in which case
        // year, month and day keep whatever they held before.
        return true
    }

    /**
     * The label color, the error icon and text, and the backgrounds of all three boxes change
     * together, so a single bad part marks the whole date.
     */
    private fun updateDOBValidation(isValid: Boolean) {
        if (isValid) {
            fragmentDobBinding.tvDob.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.renlelix.common.R.color.lightGrey
                )
            )
            fragmentDobBinding.imgDOBError.visibility = View.GONE
            fragmentDobBinding.tvDOBError.visibility = View.GONE
            fragmentDobBinding.etYear.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box
            )
            fragmentDobBinding.etMonth.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box
            )
            fragmentDobBinding.etDay.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box
            )

        } else {
            fragmentDobBinding.tvDob.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.renlelix.common.R.color.error
                )
            )
            fragmentDobBinding.imgDOBError.visibility = View.VISIBLE
            fragmentDobBinding.tvDOBError.visibility = View.VISIBLE
            fragmentDobBinding.etYear.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box_error
            )
            fragmentDobBinding.etMonth.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box_error
            )
            fragmentDobBinding.etDay.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box_error
            )
        }
    }

    override fun onDestroyView() {
        fragmentDobBinding.unbind()
        super.onDestroyView()
    }

    /**
     * Returns null while year is null; otherwise year 1990, month 5 and day 7 give "1990 - 5 - 7"
     * with no zero padding.
     */
    fun getDate() = year?.let { "$year - $month - $day" }

    /**
     * Only stores the field; validateData reads its required flag at call time.
     */
    fun setField(fieldValue: Field) {
        field = fieldValue
    }
}
