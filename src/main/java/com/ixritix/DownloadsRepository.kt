/*
 * Reads the downloaded episodes through the database's PodcastDao, using one shared repository
 * instance. Each read of localEpisodesFromRoom runs a new query, so it returns the current rows
 * and blocks the calling thread while it runs.
 */
package com.ixritix

import com.renlelix.common.daos.PodcastDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.roommodels.LocalEpisode

class DownloadsRepository(renlelixDatabase: RenlelixDatabase) {

    private val podcastDao: PodcastDao = renlelixDatabase.podcastDao()

    // The downloaded episodes stored in the database
    val localEpisodesFromRoom: List<LocalEpisode>
        get() = podcastDao.getLocalEpisodes()

    companion object {
        @Volatile
        private var instance: DownloadsRepository? = null

        fun getInstance(renlelixDatabase: RenlelixDatabase): DownloadsRepository {
            // The volatile field lets later calls skip the lock, and the second check inside the
            // lock stops two racing threads from each building an instance. Once the instance
            // exists, the database passed in is ignored.
            return instance ?: synchronized(this) {
                instance ?: DownloadsRepository(renlelixDatabase).also { instance = it }
            }
        }
    }
}
