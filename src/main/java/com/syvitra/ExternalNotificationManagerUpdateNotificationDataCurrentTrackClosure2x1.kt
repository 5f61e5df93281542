package com.syvitra

import com.renlelix.common.mediaService
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerUpdateNotificationDataCurrentTrackClosure2x1 :
    suspend (CoroutineScope) -> Music? {

    override suspend fun invoke(scope: CoroutineScope): Music? =
        mediaService?.updateSongRepository?.musicDao?.getTracks()?.firstOrNull()
}
