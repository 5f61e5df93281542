/*
 * Finds the episode before the given one in its podcast and builds its MediaMetadataCompat here,
 * unlike the next-episode path, which hands that work to ChannelHelper. It uses the same cached
 * podcast list and the same lookup by author and then by title. The chosen item gets its author
 * and art filled in and is saved as JSON under "saved_podcast". It is then turned into a Players
 * record, which goes into a custom "players" key, and into the standard title, artist, media, art
 * and duration keys. The metadata becomes the shared currentItem. When there is no earlier
 * episode, the current item comes back unchanged.
 */
package com.renlelix.common.objects

import android.content.Context
import android.support.v4.media.MediaMetadataCompat

import com.google.gson.Gson
import com.renlelix.common.currentItem
import com.renlelix.common.getPodcastDuration
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.Streams
import com.renlelix.common.repositories.PodcastsRepository
import com.renlelix.common.streamCustomization.PrefsHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Moves to the episode that precedes [episode] in its podcast and builds its metadata.
 */
internal class ChannelHelperGetPreviousItemClosure(
    private val episode: ItemModel, private val context: Context
) : suspend (CoroutineScope) -> MediaMetadataCompat? {

    override suspend fun invoke(scope: CoroutineScope): MediaMetadataCompat? {

        // The builder is only built and used in the branch where an earlier episode exists.
        val metaData = MediaMetadataCompat.Builder()

        val podcastsListNew = if (ChannelHelper.podcastsList.isEmpty()) {
            val mainList = PodcastsRepository().getEpisodesList(context)
            ChannelHelper.podcastsList = mainList
            mainList
        } else ChannelHelper.podcastsList

        val model = podcastsListNew.firstOrNull { it.channel?.author == episode.author }
            ?: podcastsListNew.find { it.channel?.items?.any { item -> item.title == episode.title } == true }
        val find = model?.channel?.items?.find { it.title == episode.title }
        // indexOf gives -1 when no title matched, and a null model gives 0. Neither passes the
        // greater-than-zero test, so both keep the current item.
        val episodeIndex = model?.channel?.items?.indexOf(find) ?: 0


        // With the episode at index 3, item 2 becomes current. At index 0 nothing changes.
        return if (episodeIndex > 0) {
            val item = if (find != null) {
                model?.channel?.items?.get(model?.channel?.items?.indexOf(find)?.minus(1) ?: 0)
            } else {
                model?.channel?.items?.get(0)
            }

            // The episode's author is preferred, then the channel author, then an empty string.
            // The art link follows the same order.
            item?.author = (if (episode.author.isNullOrEmpty()) model?.channel?.author else episode.author) ?: ""
            item?.image?.href = episode.image?.href.orEmpty().ifEmpty { model?.channel?.image?.href }?: ""


            // The JSON is written before the metadata is built, so a crash after this point still
            // leaves the new episode saved.
            if(item != null){
                val gson = Gson()
                val json: String = gson.toJson(item)
                PrefsHelper.write("saved_podcast", json)
            }

            // Art order: the channel image href if present; otherwise the logo from settings when
            // the image url is empty; otherwise the image url.
            val artUri = when {
                !model?.channel?.image?.href.isNullOrEmpty() -> {
                    model?.channel?.image?.href
                }
                model?.channel?.image?.url.isNullOrEmpty() -> {
                    SettingsDataManager.mainData?.logo.toString()
                }
                else -> {
                    model?.channel?.image?.url
                }
            }

            // The Players record uses the enclosure URL as both the Android stream and npUrl. A
            // duration with ":" goes through getPodcastDuration, and any other value is read as a
            // number, which gives null when it cannot be parsed.
            metaData.putString(
                "players", Gson().toJson(
                    Players(
                        id = 0, name = item?.title ?: "",
                        callLetters = "",
                        logoAppBrandingBar = artUri ?: "",
                        logo = artUri ?: "",
                        genre = "",
                        group = ChannelList.CHANNEL_STYLE_EPISODE_DETAILS,
                        streams = Streams(iOS = "", android =  item?.enclosure?.url ?: "", skipNext = "", skipPrevious = "", skipForward30 = "", skipBack30 = ""),
                        npUrl =  item?.enclosure?.url ?: "",
                        localPath = "",
                        duration =  if(item?.duration?.contains(":") == true){getPodcastDuration(item.duration)} else{item?.duration?.toLongOrNull()},
                        artist =  item?.author ?: ""
                    )
                ))
            metaData.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item?.title)
            metaData.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item?.author)
            metaData.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, ChannelList.CHANNEL_STYLE_EPISODE_DETAILS)
            metaData.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, item?.enclosure?.url)
            metaData.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, artUri)
            metaData.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, artUri)
            // The same duration rule applies here, except that an unparsable value becomes 0.
            metaData.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, if(item?.duration?.contains(":") == true){getPodcastDuration(item.duration)} else{item?.duration?.toLongOrNull()?: 0L})

            // Storing the result in the shared currentItem makes it the starting point for the
            // next skip in either direction.
            currentItem = metaData.build()
            return currentItem
        } else currentItem
    }
}
