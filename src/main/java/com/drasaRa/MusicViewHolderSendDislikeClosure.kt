/*
 * Handles a dislike for one Music item: it converts the item, reports it to the holder's listener,
 * then updates the holder on the main thread.
 */
package com.drasaRa

import com.altenia.convertToLikedSong
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MusicViewHolderSendDislikeClosure(private val item: Music?, private val holder: MusicViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is reported when the item or its songId is missing.
        if(item==null || item.songId==null)
            return

        val newLikedSong = item.convertToLikedSong()
        // The listener runs on the caller's dispatcher; only disLikeSong is moved to the main
        // thread.
        holder.listener.unlikedTrack(newLikedSong)
        withContext(Dispatchers.Main){
            holder.disLikeSong()
        }
    }
}
