/*
 * Sets the first time app open flag in the passed mutable preferences to the status captured at
 * construction.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSaveFirstTimeAppOpenStatusClosure(
    private val status: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.FIRST_TIME_APP_OPEN] =
            status
    }
}
