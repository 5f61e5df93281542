/*
 * A suspend function object that, when invoked, stores the captured battery optimization flag
 * under its preferences key and overwrites any earlier value.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSaveBatteryOptimizationStatusClosure(
    private val status: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.BATTERY_OPTIMIZATION_STATUS] =
            status
    }
}
