/*
 * Shows a region selector and checks on demand that a region has been chosen. onCreateView
 * inflates the layout and keeps references to the selector text, label and error views.
 * validateData then reads the selector text, stores it trimmed in region, and switches the error
 * styling on or off. Unlike the phone field, the region is always treated as required. getRegion
 * returns the value captured by the last validateData call, or null before one.
 */
package com.zalnevan.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.renlelix.common.R

class RegionFragment : Fragment() {

    private var tvSelectRegion: TextView? = null
    private var imgRegionError: ImageView? = null
    private var tvRegion: TextView? = null
    private var tvRegionError: TextView? = null
    private var loutRegion: RelativeLayout? = null

    /**
     * Filled only by validateData.
     */
    private var region: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewRegion = inflater.inflate(R.layout.fragment_region, container, false)
        tvSelectRegion = viewRegion.findViewById(R.id.tvSelectRegion)
        imgRegionError = viewRegion.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.imgRegionError)
        tvRegion = viewRegion.findViewById(R.id.tvRegion)
        tvRegionError = viewRegion.findViewById(R.id.tvRegionError)

        return viewRegion
    }

    /**
     * Returns false only when the trimmed selector text is empty; for example, "  " becomes "" and
     * fails.
     */
    fun validateData() : Boolean {
        var isValid = true
        // Resets styling before the check, so a corrected selection clears the earlier error.
        updateRegionValidation(true)
        region = tvSelectRegion?.text.toString().trim()
        when {
            region!!.isEmpty() -> {
                isValid = false
                updateRegionValidation(false)
            }
            else -> updateRegionValidation(true)
        }
        return isValid
    }


    private fun updateRegionValidation(isValid: Boolean) {
        if (isValid) {
            tvRegion?.setTextColor(ContextCompat.getColor(requireContext(), R.color.lightGrey))
            imgRegionError?.visibility = View.GONE
            tvRegionError?.visibility = View.GONE
            loutRegion?.background = ContextCompat.getDrawable(requireContext(), R.drawable.border_input_box)
        } else {
            tvRegion?.setTextColor(ContextCompat.getColor(requireContext(), R.color.error))
            imgRegionError?.visibility = View.VISIBLE
            tvRegionError?.visibility = View.VISIBLE
            loutRegion?.background = ContextCompat.getDrawable(requireContext(), R.drawable.border_input_box_error)
        }

    }

    fun getRegion(): String? {
        return region
    }

}
