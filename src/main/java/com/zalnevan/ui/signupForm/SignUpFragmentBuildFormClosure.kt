/*
 * Builds the sign-up form from server data. It adds one child fragment per field, fills the
 * country and gender pickers, and makes one checkbox per subscription. It writes straight into the
 * fragment's binding and its country and gender fragments, so those must already exist when this
 * runs.
 */
package com.zalnevan.ui.signupForm

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentManager
import com.renlelix.common.models.Country
import com.renlelix.common.models.SignUpData
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.CoroutineScope

internal class SignUpFragmentBuildFormClosure(
    private val signUpData: SignUpData,
    private val fragment: SignUpFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fields = signUpData.data.fields
        val manager: FragmentManager = fragment.childFragmentManager

        if (fields.isNotEmpty()) {
            for (field in fields) {
                // A field for which getFragment returns null is skipped. Each added fragment gets
                // its own committed transaction, tagged with the field label.
                val formFragment = fragment.getFragment(field)
                val transaction = manager.beginTransaction()
                formFragment?.let {
                    transaction.add(R.id.loutContainer, it, field.label)
                    transaction.commit()
                }
            }

            // These rows appear only when there is at least one field. The subscription check
            // below can still hide the subscribe row.
            fragment.fragmentSignupBinding.loutAgree.visibility = View.VISIBLE
            fragment.fragmentSignupBinding.loutSubscribe.visibility = View.VISIBLE
        }

        val locationData = signUpData.data.locationData
        if (locationData.isNotEmpty()) {
            // This inserts a prompt entry into signUpData's own list, so three countries become
            // four, with the prompt first.
            locationData.add(0, Country("", "Select a country", null))
            fragment.fragmentCountry?.setCountryData(locationData)
        }
        if (fragment.genderOptions != null) {
            fragment.fragmentGender?.setGenderData(fragment.genderOptions ?: emptyList())
        }

        val subscriptionMap = signUpData.data.subscriptions
        if (subscriptionMap != null) {
            fragment.fragmentSignupBinding.loutSubscribe.visibility = View.VISIBLE
            fragment.fragmentSignupBinding.line1.visibility = View.VISIBLE
            // Old checkboxes are cleared first so that checkboxes from an earlier build do not
            // remain. Only the map values become labels; the keys are not used.
            fragment.fragmentSignupBinding.loutSubscriptions.removeAllViews()
            for ((_, value) in subscriptionMap.entries) {
                val checkBox = CheckBox(fragment.activity)
                checkBox.text = value
                fragment.fragmentSignupBinding.loutSubscriptions.addView(checkBox)
            }


        } else {
            // With no subscription map, the subscribe row and its divider are hidden, even if
            // fields were found above.
            fragment.fragmentSignupBinding.loutSubscribe.visibility = View.GONE
            fragment.fragmentSignupBinding.line1.visibility = View.GONE
        }

    }
}
