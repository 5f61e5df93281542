package com.zalnevan.ui.signupForm

import android.content.Context
import androidx.lifecycle.ViewModel
import com.tordavex.ServiceBuilder
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.SignUpData
import com.renlelix.common.safeApiRequest
import com.renlelix.radiofmm.kbvbhd2.R

class SignupFormViewModel : ViewModel() {

    /**
     * Fetches the account's sign-up form (fields, subscriptions and location data)
     * @return the form, or null when the request failed
     */
    suspend fun getSignUpForm(context: Context): SignUpData? {
        // The account id comes from string resources, which is why a Context is needed.
        val accountID = context.getString(R.string.ActualID)
        val apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 3)
        return safeApiRequest {
            apiInterface.signUpData(accountID, FORM_NAME)
        }.result
    }

    companion object {
        /**
         * Passed along with the account id in every form request.
         */
        private const val FORM_NAME = "signup"
    }
}
