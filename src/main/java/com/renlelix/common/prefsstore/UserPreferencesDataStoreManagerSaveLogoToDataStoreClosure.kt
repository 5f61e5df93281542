/*
 * Replaces the stored logo path in the given mutable preferences by removing the old entry first
 * and then writing the captured path.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSaveLogoToDataStoreClosure(
    private val path: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.remove(UserPreferencesDataStoreManager.LOGO)
        preferences[UserPreferencesDataStoreManager.LOGO] = path
    }
}
