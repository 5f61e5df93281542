/*
 * Shows a dropdown spinner filled from a list of Option values, remembers the value of the picked
 * option, and restyles the field as valid or in error when asked to validate. setGenderData must
 * be called before the view is created, because onCreateView reads the options only once to build
 * the adapter. The spinner's selection listener writes gender. validateData then reads gender and
 * passes its verdict to updateGenderValidation, which restyles the label, the error icon, the
 * error text and the border.
 */
package com.zalnevan.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.renlelix.common.models.Option
import com.renlelix.radiofmm.kbvbhd2.R

class DropdownFragment : Fragment() {
    /**
     * Read only when the view is built and inside the selection listener. Changing it later does
     * not rebuild the adapter.
     */
    private var options: List<Option>? = null

    private var spGender: Spinner? = null
    private var imgSelectGender: ImageView? = null
    private var imgGenderError: ImageView? = null
    /**
     * Holds the value of the selected Option and stays null until the spinner reports a selection.
     * Callers can read it, but only this class can set it.
     */
    var gender: String? = null
        private set
    private var tvGender: TextView? = null
    private var tvGenderError: TextView? = null
    private var loutGender: RelativeLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gender, container, false)
        spGender = view.findViewById(R.id.spGender)
        imgGenderError = view.findViewById(R.id.imgGenderError)
        imgSelectGender = view.findViewById(R.id.imgSelectGender)
        tvGender = view.findViewById(com.renlelix.common.R.id.tvGender)
        tvGenderError = view.findViewById(com.renlelix.common.R.id.tvGenderError)
        loutGender = view.findViewById(R.id.loutGender)

        // The adapter and click handlers are attached only if options were set and the list is
        // non-empty. Otherwise the spinner has no adapter at all.
        options?.let {
            if (it.isNotEmpty()) {
                val adapter: ArrayAdapter<Option?>? = activity?.let { it1 ->
                    ArrayAdapter<Option?>(
                        it1,
                        com.renlelix.common.R.layout.spinner_item,
                        options ?: listOf()
                    )
                }

                adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spGender?.adapter = adapter
                spGender?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Spinner positions match list indices because the adapter wraps the same
                        // list. For example, position 1 yields the value of the second Option.
                        gender = options?.get(position)?.value
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        TODO("Not yet implemented")
                    }
                })

                // Tapping the image opens the spinner's dropdown as if the spinner itself had been
                // tapped.
                imgSelectGender?.setOnClickListener {
                    spGender?.performClick()
                }
            }
        }

        return view
    }

    fun setGenderData(optionsData: List<Option>) {
        this.options = optionsData
    }

    /**
     * Clears any earlier error style first, then flags an error if gender is empty or equals the
     * placeholder text "Select Gender". A null gender passes both checks, so the method returns
     * true.
     */
    fun validateData(): Boolean? {
        updateGenderValidation(true)
        if (gender?.isEmpty() == true || gender == "Select Gender") {
            updateGenderValidation(false)
            return false
        }
        updateGenderValidation(true)
        return true
    }

    /**
     * requireContext throws if the fragment is not attached, so call this only while the fragment
     * is attached to its host.
     */
    private fun updateGenderValidation(isValid: Boolean) {
        if (isValid) {
            tvGender?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.renlelix.common.R.color.lightGrey
                )
            )
            imgGenderError?.visibility = View.GONE
            tvGenderError?.visibility = View.GONE
            loutGender?.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box
            )

        } else {
            tvGender?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.renlelix.common.R.color.error
                )
            )
            imgGenderError?.visibility = View.VISIBLE
            tvGenderError?.visibility = View.VISIBLE
            loutGender?.background = ContextCompat.getDrawable(
                requireContext(),
                com.renlelix.common.R.drawable.border_input_box_error
            )
        }
    }
}
