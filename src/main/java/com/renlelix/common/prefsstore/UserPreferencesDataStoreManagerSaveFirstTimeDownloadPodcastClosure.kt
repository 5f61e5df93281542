/*
 * When invoked, it stores the captured download podcast flag under the download podcast key and
 * replaces any value already held there.
 */
package com.renlelix.common.prefsstore

import androidx.datastore.preferences.core.MutablePreferences

internal class UserPreferencesDataStoreManagerSaveFirstTimeDownloadPodcastClosure(
    private val downloadPodcast: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesDataStoreManager.DOWNLOAD_PODCAST] = downloadPodcast
    }
}
