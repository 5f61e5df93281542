/*
 * Stores the captured restore flag under the restore key of the mutable preferences passed in and
 * overwrites any prior value.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSaveRestoreClosure(
    private val restore: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.RESTORE] = restore
    }
}
