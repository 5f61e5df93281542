/*
 * Fills a caller-supplied list with top-level browse items for the category "Podcasts" or "Radio".
 * Podcasts come from the cached ChannelHelper.podcastsList, which is fetched from
 * PodcastsRepository only when that cache is empty. Each podcast is paired with the feed settings
 * entry at the same position. Radio players come fresh from StreamsRepository on every call. The
 * value invoke returns carries nothing useful, because the items land in the shared list.
 */
package com.renlelix.common.objects

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import com.renlelix.common.models.FileModel
import com.renlelix.common.repositories.PodcastsRepository
import com.renlelix.common.repositories.StreamsRepository
import kotlinx.coroutines.CoroutineScope
import unnamed.MainData

internal class ChannelHelperCreateChildrenListingClosure(
    private val category: String,
    private val context: Context,
    private val mediaDescListing: ArrayList<MediaBrowserCompat.MediaItem>
) : suspend (CoroutineScope) -> Any? {

    /**
     * Any other category adds nothing and only logs an error, and the value of Log.e becomes the
     * closure's result.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (category) {
        "Podcasts" -> {

            var podcasts = ChannelHelper.podcastsList

            // An empty fetch result is stored as well, so the next call fetches again.
            if (podcasts.isEmpty()) {
                val podcastsRepository = PodcastsRepository()
                podcasts = podcastsRepository.getEpisodesList(context)
                ChannelHelper.podcastsList = podcasts
            }

            addPodcasts(podcasts, mediaDescListing)
        }
        "Radio" -> {

            val streamsRepository = StreamsRepository()
            val data = streamsRepository.getStreamsList(context)

            addRadio(data, mediaDescListing)
        }
        else -> Log.e("ChannelHelper", "getStreamsList failed")
    }
}

private fun addPodcasts(
    podcasts: List<FileModel>,
    mediaDescListing: ArrayList<MediaBrowserCompat.MediaItem>
) {
    podcasts.forEachIndexed { index, it ->

        val href: String = resolveHref(it) ?: return@forEachIndexed

        // The feed name is taken from podcastsFeeds at the podcast's own index, so both lists must
        // share one order; a null entry skips that podcast.
        SettingsDataManager.mainData?.podcastSettings?.podcastsFeeds?.get(index)
            ?.let { podcastsFeeds ->
                mediaDescListing.add(
                    ChannelHelper.createPodcastMediaItem(
                        podcast = it,
                        channelImage = href,
                        channelTitle = podcastsFeeds.podcastsFeedName
                    )
                )
            }
    }
}

private fun addRadio(
    data: MainData?,
    mediaDescListing: ArrayList<MediaBrowserCompat.MediaItem>
) = data?.players?.forEachIndexed { index, players ->

    val logo: String? = if (players.logo.isNullOrEmpty()) data.logo else players.logo

    val image = Uri.parse(logo)

    mediaDescListing.add(
        ChannelHelper.createStreamMediaItem(
            mediaId = "Radio Details",
            players = players,
            imageUri = image,
            position = index
        )
    )
}

/** Channel image href, falling back to the image url and then to the main logo. */
private fun resolveHref(item: FileModel): String? {
    return if (!item.channel?.image?.href.isNullOrEmpty()) {
        item.channel?.image?.href
    } else {
        if (item.channel?.image?.url.isNullOrEmpty()) {
            SettingsDataManager.mainData?.logo.toString()
        } else {
            item.channel?.image?.url
        }
    }
}
