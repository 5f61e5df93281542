/*
 * Provides a first-name input that shows an error state when left blank. onCreateView inflates the
 * layout and keeps the text box, label and error views it needs. validateData trims and stores the
 * entered text, then switches the styling through updateFNameValidation. getFirstName returns only
 * what the most recent validateData stored, so callers validate first.
 */
package com.zalnevan.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.renlelix.radiofmm.kbvbhd2.R

class InputFragment : Fragment() {
    /**
     * These view references are null before onCreateView or if an id is not found, so the ?. calls
     * below then do nothing.
     */
    private var etFName: EditText? = null
    private var fname: String? = null
    private var imgFNameError: ImageView? = null
    private var tvFName: TextView? = null
    private var tvFNameError: TextView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_fname, container, false)

        imgFNameError = rootView?.findViewById(R.id.imgFirstNameError)
        tvFName = rootView?.findViewById(com.renlelix.common.R.id.tvFirstName)
        tvFNameError = rootView?.findViewById(com.renlelix.common.R.id.tvFirstNameError)
        etFName = rootView?.findViewById(R.id.etFirstName)

        return rootView
    }

    fun validateData(): Boolean {
        var isValid = true
        updateFNameValidation(isValid)
        // Trimming makes whitespace-only input, such as "   ", count as empty.
        fname = "${etFName?.text}".trim()
        // fname was assigned a non-null String on the line above, so !! cannot throw here.
        if (fname!!.isEmpty()) {
            updateFNameValidation(false)
            isValid = false
        } else {
            updateFNameValidation(true)
        }
        return isValid
    }

    /**
     * Returns null until validateData has run once.
     */
    fun getFirstName(): String? {
        return fname
    }

    /**
     * Mirrors the gender field's styling, but here the border goes on the EditText itself rather
     * than a surrounding layout.
     */
    private fun updateFNameValidation(isValid: Boolean) {
        if (isValid) {
            tvFName?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.renlelix.common.R.color.lightGrey
                )
            )
            imgFNameError?.visibility = View.GONE
            tvFNameError?.visibility = View.GONE
            etFName?.background =
                ContextCompat.getDrawable(
                    requireContext(), com.renlelix.common.R.drawable.border_input_box
                )

        } else {
            tvFName?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.renlelix.common.R.color.error
                )
            )
            imgFNameError?.visibility = View.VISIBLE
            tvFNameError?.visibility = View.VISIBLE
            etFName?.background =
                ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.border_input_box_error)
        }
    }
}
