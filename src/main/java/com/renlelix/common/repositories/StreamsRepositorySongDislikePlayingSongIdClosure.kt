package com.renlelix.common.repositories

import android.support.v4.media.MediaMetadataCompat

import kotlinx.coroutines.CoroutineScope

// The song id of the item; without one, the first stored track is used, else an empty id
internal class StreamsRepositorySongDislikePlayingSongIdClosure(
    private val currentItem: MediaMetadataCompat,
    private val repository: StreamsRepository
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        var songId = currentItem.getString("song_id")
        if (songId == null) {
            songId = repository.musicDao?.getTracks()?.firstOrNull()?.songId
        }
        if (songId == null) songId = ""
        return songId
    }
}
