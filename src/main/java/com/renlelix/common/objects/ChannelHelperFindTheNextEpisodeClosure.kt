/*
 * Builds the playback metadata for a single podcast episode. invoke derives the artwork from the
 * episode's channel via resolveHref and normalises the duration. It then packs the episode into a
 * Players object serialised as JSON under the "players" key. Title, author, media id, stream url,
 * artwork and duration are also copied into the standard MediaMetadataCompat keys. The scope
 * argument is not used.
 */
package com.renlelix.common.objects

import android.support.v4.media.MediaMetadataCompat
import com.google.gson.Gson
import com.renlelix.common.getPodcastDuration
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.Streams
import kotlinx.coroutines.CoroutineScope

internal class ChannelHelperFindTheNextEpisodeClosure(
    private val fileModel: FileModel,
    private val nextEpisode: ItemModel
) : suspend (CoroutineScope) -> MediaMetadataCompat {

    override suspend fun invoke(scope: CoroutineScope): MediaMetadataCompat {

        val builder = MediaMetadataCompat.Builder()

        val href = resolveHref(fileModel)

        // Durations containing a colon go through getPodcastDuration; otherwise the text is read
        // as a plain number, so "1800" gives 1800 and an empty or non-numeric value gives 0.
        val duration = if (nextEpisode.duration.contains(":")) {
            getPodcastDuration(nextEpisode.duration)
        } else {
            nextEpisode.duration.toLongOrNull() ?: 0L
        }

        val players = Players(
            0,
            nextEpisode.title ?: "",
            "",
            href ?: "",
            href ?: "",
            "",
            "Episode Details",
            Streams("", nextEpisode.enclosure?.url ?: "", "", "", "", ""),
            nextEpisode.enclosure?.url ?: "",
            false,
            "",
            nextEpisode.author ?: "",
            duration
        )

        // The whole Players object is stored as JSON so that a reader of this metadata can rebuild
        // it with Gson; its media id "Episode Details" matches the one given to episode browse
        // items.
        builder.putString("players", Gson().toJson(players))

        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, nextEpisode.title)
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, nextEpisode.author)
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "Episode Details")

        builder.putString(
            MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
            nextEpisode.enclosure?.url
        )

        // The same resolved image serves as both album art and display icon.
        builder.putString(
            MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
            href
        )
        builder.putString(
            MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
            href
        )


        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)


        return builder.build()
    }
}

/** Channel image href, falling back to the image url and then to the main logo. */
private fun resolveHref(fileModel: FileModel): String? {
    return if (!fileModel.channel?.image?.href.isNullOrEmpty()) {
        fileModel.channel?.image?.href
    } else {
        if (fileModel.channel?.image?.url.isNullOrEmpty()) {
            SettingsDataManager.mainData?.logo.toString()
        } else {
            fileModel.channel?.image?.url
        }
    }
}
