/*
 * Reads the first track row through the media service's song repository DAO, giving null if any
 * link is missing or the list is empty.
 */
package com.syvitra

import com.renlelix.common.mediaService
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerUpdateNotificationDataCurrentTrackClosure :
    suspend (CoroutineScope) -> Music? {

    override suspend fun invoke(scope: CoroutineScope): Music? =
        mediaService?.updateSongRepository?.musicDao?.getTracks()?.firstOrNull()
}
