/*
 * Stores the given metadata as the shared currentItem inside a coroutine. It refreshes the
 * notification only while the player exists and is playing.
 */
package com.renlelix.common

import android.support.v4.media.MediaMetadataCompat

import kotlinx.coroutines.CoroutineScope

internal class MediaServiceSetCurrentItemClosure(
    private val item: MediaMetadataCompat,
    private val mediaService: MediaService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        currentItem = item

        val playerIsPlaying = mediaService.playerHolder.player?.isPlaying ?: false

        if (playerIsPlaying) {
            mediaService.notificationManager.updateNotificationData()
        }
    }
}
