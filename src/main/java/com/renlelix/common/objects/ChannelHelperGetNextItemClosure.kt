/*
 * Finds the episode that follows the given one in its podcast, makes it the shared current item
 * and saves it as JSON under "saved_podcast". The podcast list is loaded once into
 * ChannelHelper.podcastsList and reused after that. Each channel's author is set to the feed name
 * at the same position. The podcast is found by author, or else by an episode title. The chosen
 * item gets its author and art filled in, and ChannelHelper.findTheNextEpisode builds its
 * metadata. The method returns null when there is no next episode.
 */
package com.renlelix.common.objects

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.util.Log

import com.google.gson.Gson
import com.renlelix.common.currentItem
import com.renlelix.common.models.ItemModel
import com.renlelix.common.repositories.PodcastsRepository
import com.renlelix.common.streamCustomization.PrefsHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Moves to the episode that follows [episode] in its podcast and stores it as the saved podcast.
 */
internal class ChannelHelperGetNextItemClosure(
    private val episode: ItemModel, private val context: Context
) : suspend (CoroutineScope) -> MediaMetadataCompat? {

    override suspend fun invoke(scope: CoroutineScope): MediaMetadataCompat? {
        Log.e("getNextItem", "getNextItem ${ChannelHelper.podcastsList.size}")
        // The list is fetched from the repository only while the shared cache is empty, and the
        // result is stored there for later calls.
        val podcastsListNew = if (ChannelHelper.podcastsList.isEmpty()) {
            val mainList = PodcastsRepository().getEpisodesList(context)
            ChannelHelper.podcastsList = mainList
            mainList
        } else ChannelHelper.podcastsList

        // Each podcast's channel is named after the feed configured at the same position
        podcastsListNew.forEachIndexed { index, podcast ->
            podcast.channel?.author =
                SettingsDataManager.mainData?.podcastSettings?.podcastsFeeds?.get(index)?.podcastsFeedName
                    ?: ""
        }

        // The author values were set to feed names just above, so the title search is the fallback
        // when no feed name matches.
        val model = podcastsListNew.find { it.channel?.author == episode.author }
            ?: podcastsListNew.find { it.channel?.items?.any { item -> item.title == episode.title } == true }
        val find = model?.channel?.items?.find { it.title == episode.title }

        // The result is null when the episode is the last one: with 5 items and find at index 4, 4
        // equals 4. It is also null when model is null, because both sides are null, or when the
        // channel has no items and find is null (-1 equals -1).
        return if (model?.channel?.items?.indexOf(find) == model?.channel?.items?.size?.minus(
                1
            )
        ) {
            null
        } else {
            val item = if (find != null) {
                // With find at index 2, item 3 is chosen.
                model?.channel?.items?.get(model?.channel?.items?.indexOf(find)?.plus(1) ?: 0)
            } else {
                model?.channel?.items?.get(0)
            }

            // The episode's own author wins, and the channel author is used only when that is
            // empty.
            item?.author = (if (episode.author.isNullOrEmpty()) {
                model?.channel?.author
            } else episode.author) ?: ""
            item?.image?.href = episode.image?.href.orEmpty().ifEmpty {
                model?.channel?.image?.href
            } ?: ""

            if (item == null) return currentItem

            // This suspends until the metadata is ready. With no model, the old currentItem is
            // returned unchanged.
            currentItem =
                ChannelHelper.findTheNextEpisode(
                    model ?: return currentItem,
                    item
                ).await()

            val gson = Gson()
            val json: String = gson.toJson(item)

            // The item, not the metadata, is saved to preferences.
            PrefsHelper.write("saved_podcast", json)
            return currentItem
        }
    }
}
