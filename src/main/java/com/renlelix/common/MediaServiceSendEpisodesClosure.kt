/*
 * Builds the browse children for parentId through ChannelHelper inside a coroutine, then delivers
 * them to the pending browser result.
 */
package com.renlelix.common

import android.support.v4.media.MediaBrowserCompat

import androidx.media.MediaBrowserServiceCompat

import com.renlelix.common.objects.ChannelHelper

import kotlinx.coroutines.CoroutineScope

//Creates the children items of the parent and sends them as the result
internal class MediaServiceSendEpisodesClosure(
    private val parentId: String,
    private val mediaService: MediaService,
    private val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
) : suspend (CoroutineScope) -> List<MediaBrowserCompat.MediaItem> {
    override suspend fun invoke(scope: CoroutineScope): List<MediaBrowserCompat.MediaItem> {
        val mediaItems: List<MediaBrowserCompat.MediaItem> =
            ChannelHelper.createChildrenEpisodesListing(parentId, mediaService)
        // The same list is sent to the browser and also returned as the coroutine's value.
        result.sendResult(mediaItems as MutableList<MediaBrowserCompat.MediaItem>?)

        return mediaItems
    }
}
