/*
 * Sends a "song_dislike" stream action for the media item now playing and reduces the reply to a
 * ResultStatus. The account id comes from a string resource, and the player id comes from the item
 * or from the stored player settings. The song id is resolved on the IO dispatcher by a separate
 * closure and awaited before the request is built.
 */
package com.renlelix.common.repositories

import android.content.Context
import android.support.v4.media.MediaMetadataCompat

import com.renlelix.common.R
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.safeApiRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class StreamsRepositorySongDislikePlayingClosure(
    private val context: Context,
    private val currentItem: MediaMetadataCompat,
    private val repository: StreamsRepository
) : suspend (CoroutineScope) -> ResultStatus {

    override suspend fun invoke(scope: CoroutineScope): ResultStatus {

        val accountId =context.resources.getString(R.string.ActualID)
        // If the item has no "player_id", the settings player id is used; when playerData is null,
        // toString() yields the text "null".
        val playerId = if(currentItem.getString("player_id") != null)
            currentItem.getString("player_id")
        else {
            SettingsDataManager.playerData?.id.toString()
        }
        // The request waits until the song id closure finishes.
        val songId = CoroutineScope(Dispatchers.IO).async(
            block = StreamsRepositorySongDislikePlayingSongIdClosure(currentItem, repository)
        ).await()
        var id3="";
        // id3 stays empty unless the item has an "id3" key.
        if(currentItem.containsKey("id3"))
        {
            id3 = currentItem.getString("id3")}

        val response = safeApiRequest {
            StreamsRepository.apiService.streamAction(playerId, accountId, "song_dislike", songId, id3)
        };

        // Both the request wrapper and the server body must report success; a null body or any
        // other status gives GeneralException.
        if(response.status == ResultStatus.Success && response.result?.status == "success")
        {
            return ResultStatus.Success
        }

         return ResultStatus.GeneralException
    }
}
