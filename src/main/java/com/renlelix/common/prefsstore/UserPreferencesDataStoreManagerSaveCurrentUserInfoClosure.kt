/*
 * When invoked, it writes only the captured gender string into the given mutable preferences, and
 * no other keys change.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSaveCurrentUserInfoClosure(
    private val gender: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.GENDER] = gender
    }
}
