/*
 * A suspend function object that writes the captured account id into the given mutable preferences
 * under the current account key.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSaveCurrentAccountIdClosure(
    private val accountId: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.CURRENT_ACCOUNT_ID] = accountId
    }
}
