/*
 * Persists user settings in one Preferences DataStore file, reached through a Context extension
 * property, so every instance of this class shares the same store. Each save method runs its own
 * suspend edit transaction that sets a single key. getFromDataStore maps every emitted snapshot
 * into a UserPreferences and fills absent keys with defaults. The narrower getters expose one key
 * each as a Flow. deleteDataStore wipes all keys, after which every reader falls back to those
 * defaults.
 */
package com.renlelix.common.prefsstore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.renlelix.common.models.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserPreferencesDataStoreManager(val context: Context) {

    /**
     * Like the other savers, this suspends until the edit is committed to disk, so the value is
     * persisted once the call returns.
     */
    suspend fun savetoDataStore(restore: Boolean) {
        context.dataStore.edit { mutablePreference ->
            mutablePreference[RESTORE] = restore
        }
    }

    /**
     * Emits a new UserPreferences whenever any key changes. Missing booleans default to true and
     * missing strings to empty, so a fresh install reads all six flags as true. Values are passed
     * positionally, so their order must match the UserPreferences constructor.
     */
    suspend fun getFromDataStore(): Flow<UserPreferences> {
        return context.dataStore.data
            .map { preferences ->
                UserPreferences(
                preferences[RESTORE] ?: true,
                preferences[DOWNLOAD_PODCAST] ?: true,
                preferences[LOGO] ?: "",
                preferences[PUSH_NOTIFICATION] ?: true,
                        preferences[BATTERY_OPTIMIZATION_STATUS] ?: true,
                preferences[FIRST_TIME_APP_OPEN] ?: true,
                preferences[CURRENT_ACCOUNT_ID] ?: "",
                preferences[GENDER] ?: "",
                        preferences[FIRST_TIME_PLAYING] ?: true,
                        preferences[LAST_STATION_SELECTED] ?: "")
            }
    }

    suspend fun saveFirstTimeDownloadPodcast(downloadPodcast: Boolean) {
        context.dataStore.edit { mutablePreference ->
            mutablePreference[DOWNLOAD_PODCAST] = downloadPodcast
        }
    }

    suspend fun saveLogoToDataStore(path: String) {
        context.dataStore.edit { mutablePreference ->
            mutablePreference[LOGO] = path
        }
    }

    suspend fun savePushNotificationStatus(status: Boolean) {
        context.dataStore.edit { mutablePreference ->
            mutablePreference[PUSH_NOTIFICATION] = status
        }
    }

    suspend fun saveBatteryOptimizationStatus(status: Boolean) {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[BATTERY_OPTIMIZATION_STATUS] = status
        }
    }

    suspend fun saveFirstTimeAppOpenStatus(status: Boolean) {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[FIRST_TIME_APP_OPEN] = status
        }
    }

    suspend fun saveCurrentAccountId(accountId: String) {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[CURRENT_ACCOUNT_ID] = accountId
        }
    }

    suspend fun saveCurrentUserInfo(gender: String) {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[GENDER] = gender
        }
    }

    /**
     * Only ever writes false, so the flag can become true again only through deleteDataStore.
     * Unlike the other savers, this returns the edited Preferences snapshot.
     */
    suspend fun updateFirstTimePlayingStatus() = context.dataStore.edit { mutablePreference ->
        mutablePreference[FIRST_TIME_PLAYING] = false
    }

    /**
     * Uses the same true default as getFromDataStore, so both readers agree before any write.
     */
    fun getFirstTimePlayingStatus(): Flow<Boolean> = context.dataStore.data.map {
        it[FIRST_TIME_PLAYING] ?: true
    }

    suspend fun saveLastStationSelected(station: String) {
        context.dataStore.edit { mutablePreference ->
            mutablePreference[LAST_STATION_SELECTED] = station
        }
    }

    /**
     * An empty string means no station has been saved yet, or the store was cleared.
     */
    fun getLastStationSelected(): Flow<String> = context.dataStore.data.map {
        it[LAST_STATION_SELECTED] ?: ""
    }

    /**
     * Clears keys inside one transaction rather than removing the file, so active collectors keep
     * receiving snapshots that now resolve to defaults.
     */
    suspend fun deleteDataStore() {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences.clear()
        }
    }

    companion object {
        const val USER_DATASTORE = "user_datastore"
        /**
         * The delegate holds one DataStore per process for this name, and every read and write in
         * the class goes through it.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = USER_DATASTORE)

        /**
         * These key strings are what is stored on disk, so changing one leaves earlier saved
         * values unreachable.
         */
        val LOGO = stringPreferencesKey("logo")
        val RESTORE = booleanPreferencesKey("restore")
        val DOWNLOAD_PODCAST = booleanPreferencesKey("download_podcast")
        val PUSH_NOTIFICATION = booleanPreferencesKey("push_notification")
        val BATTERY_OPTIMIZATION_STATUS = booleanPreferencesKey("battery_optimization_status")
        val FIRST_TIME_APP_OPEN = booleanPreferencesKey("first_time_app_open")
        val CURRENT_ACCOUNT_ID = stringPreferencesKey("current_account_id")
        val GENDER = stringPreferencesKey("gender")
        val FIRST_TIME_PLAYING = booleanPreferencesKey("first_time_playing")
        val LAST_STATION_SELECTED = stringPreferencesKey("station_selected")
    }
}
