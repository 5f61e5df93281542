/*
 * Sets the first-time-playing preference to false; its suspend (MutablePreferences) -> Unit shape
 * matches the DataStore edit transform signature.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerUpdateFirstTimePlayingStatusClosure : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.FIRST_TIME_PLAYING] = false
    }
}
