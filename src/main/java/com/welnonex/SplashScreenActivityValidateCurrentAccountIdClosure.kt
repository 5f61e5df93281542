/*
 * Checks whether the stored preferences belong to the account id in the app's string resources,
 * and resets the stored data when they don't.
 */
package com.welnonex

import com.renlelix.common.models.UserPreferences
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.delay

internal class SplashScreenActivityValidateCurrentAccountIdClosure(
    private val activity: SplashScreenActivity
) : suspend (UserPreferences) -> Unit {
    override suspend fun invoke(preferences: UserPreferences) {
        val savedAccountId = preferences.currentAccountId

        // A non-empty saved id that matches leaves the stored data untouched.
        if (!savedAccountId.isNullOrEmpty() && preferences.currentAccountId == activity.getString(R.string.AccountID))
            return

        // The delete runs before the save, so it cannot remove the newly saved id.
        activity.userPreferencesDataStoreManager?.deleteDataStore()
        activity.userPreferencesDataStoreManager?.saveCurrentAccountId(activity.getString(R.string.AccountID))
        PrefsHelper.delete()

        // After a reset, holds the caller for 10 seconds before returning.
        delay(10000)
    }
}
