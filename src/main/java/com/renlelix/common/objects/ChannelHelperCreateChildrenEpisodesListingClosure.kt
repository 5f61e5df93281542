/*
 * Collects the episodes of one podcast channel, matched by title, into a caller-supplied list of
 * browsable media items. The closure fetches every episode file from PodcastsRepository and keeps
 * the files whose channel title matches. Each episode then goes to addEpisode, which resolves the
 * channel artwork through resolveHref and appends a media item built by ChannelHelper. Results
 * land in the shared list rather than being returned.
 */
package com.renlelix.common.objects

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.repositories.PodcastsRepository
import kotlinx.coroutines.CoroutineScope

internal class ChannelHelperCreateChildrenEpisodesListingClosure(
    private val context: Context,
    private val channelTitle: String,
    private val mediaDescListing: ArrayList<MediaBrowserCompat.MediaItem>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val podcastsRepository = PodcastsRepository()
        val data = podcastsRepository.getEpisodesList(context)

        for (item in data) {
            if (item.channel?.title == channelTitle) {
                // Large channels are capped: with 150 items, subList(0, 119) appends the items at
                // indices 0 through 118.
                if ((item.channel?.items?.size ?: 0) > 120) {
                    item.channel?.items?.subList(0, 119)?.forEachIndexed { _, it ->
                        addEpisode(mediaDescListing, item, it)
                    }
                } else {
                    item.channel?.items?.forEachIndexed { _, it ->
                        addEpisode(mediaDescListing, item, it)
                    }
                }
            }
        }
    }
}

private fun addEpisode(
    mediaDescListing: ArrayList<MediaBrowserCompat.MediaItem>,
    item: FileModel,
    itemModel: ItemModel
): Boolean {
    val href = resolveHref(item)

    val type = item.channel?.categoryType ?: ""

    return mediaDescListing.add(
        ChannelHelper.createEpisodeMediaItem(
            "Episode Details",
            itemModel,
            href ?: "",
            type
        )
    )
}

/** Channel image href, falling back to the image url and then to the main logo. */
private fun resolveHref(item: FileModel): String? = if (!item.channel?.image?.href.isNullOrEmpty()) {
    item.channel?.image?.href
} else {
    // If mainData is null, toString() on the null value gives the text "null", so this branch
    // still returns a non-null string.
    if (item.channel?.image?.url.isNullOrEmpty()) {
        SettingsDataManager.mainData?.logo.toString()
    } else {
        item.channel?.image?.url
    }
}
