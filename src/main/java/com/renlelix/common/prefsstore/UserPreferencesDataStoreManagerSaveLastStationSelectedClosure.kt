/*
 * Writes the captured station string as the last selected station, which
 * LastStationSelectedCollector later reads back from that key.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSaveLastStationSelectedClosure(
    private val station: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.LAST_STATION_SELECTED] =
            station
    }
}
