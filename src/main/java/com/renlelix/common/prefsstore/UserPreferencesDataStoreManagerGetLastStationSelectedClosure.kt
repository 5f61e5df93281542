package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the stored preferences to the last selected station, or "" when none is stored.
class UserPreferencesDataStoreManagerGetLastStationSelectedClosure(private val upstream: Flow<Preferences>) : Flow<String> {
    /**
     * Each collect starts a new collection of the upstream preferences, mapping every emission
     * through LastStationSelectedCollector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LastStationSelectedCollector(collector))
    }
}
