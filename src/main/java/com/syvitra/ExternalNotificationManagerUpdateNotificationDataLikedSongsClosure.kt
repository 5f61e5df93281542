/*
 * Looks up the liked-song record for the given track's songId through the media service's DAO. A
 * null track, songId, service, repository or DAO yields null, which the caller treats as vote
 * value 0.
 */
package com.syvitra

import com.renlelix.common.mediaService
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerUpdateNotificationDataLikedSongsClosure(
    private val currentTrack: Music?
) : suspend (CoroutineScope) -> LikedSongs? {

    override suspend fun invoke(scope: CoroutineScope): LikedSongs? {
        return currentTrack?.songId?.let {
            mediaService?.updateSongRepository?.musicDao?.getLikedSong(it)
        }
    }
}
