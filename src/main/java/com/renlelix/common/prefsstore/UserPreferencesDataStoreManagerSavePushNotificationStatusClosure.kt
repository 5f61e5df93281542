/*
 * A suspend function object that records the captured push notification status in the mutable
 * preferences handed to it.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSavePushNotificationStatusClosure(
    private val status: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.PUSH_NOTIFICATION] =
            status
    }
}
