/*
 * Turns each preferences snapshot into its stored last station and forwards it to the wrapped
 * string collector.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastStationSelectedCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserPreferencesDataStoreManager.LAST_STATION_SELECTED] ?: "")
    }
}
