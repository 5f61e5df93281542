/*
 * Builds the media-browser tree that the media service exposes: a root listing, child and episode
 * listings, and the single browsable or playable items they contain. Listing methods start work on
 * a fresh IO-dispatcher scope and await it, so callers get a filled list. The child, episode and
 * next/previous work lives in separate closure classes that receive the list or episode to work
 * on. Playable items carry a Gson-serialized Players object under the "players" extra. The root
 * listing also reloads the shared podcastsList field.
 */
package com.renlelix.common.objects

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.util.Log

import com.google.gson.Gson
import com.renlelix.common.R
import com.renlelix.common.getMediaService
import com.renlelix.common.getPodcastDuration
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.Streams
import com.renlelix.common.repositories.PodcastsRepository
import com.renlelix.common.repositories.StreamsRepository
import com.renlelix.common.enums.SignUpStatusEnum

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

@Suppress("DeferredResultUnused")
object ChannelHelper {
    /**
     * Replaced as a whole on each createBrowsableListing call rather than mutated in place, and
     * stays empty until the first such call.
     */
    var podcastsList: List<FileModel> = ArrayList()

    /**
     * Loads streams and podcast episodes, then returns either one "Radio" category or one category
     * per ChannelList style; items are added inside the async block, and the await guarantees they
     * are all present before the list is returned.
     */
    suspend fun createBrowsableListing(context: Context) : List<MediaBrowserCompat.MediaItem> {
        val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
        CoroutineScope(Dispatchers.IO).async {
            val streamsList = StreamsRepository().getStreamsList(context)
            podcastsList = PodcastsRepository().getEpisodesList(context)
            // Only the radio entry when podcasts are disabled, or there is a single stream and no podcasts
            if ((streamsList?.players?.size == 1 && podcastsList.isEmpty()) || SettingsDataManager.getAppData()?.featuresPodcasts == SignUpStatusEnum.DISABLED.value){
                // For example, one player and zero episodes gives a single Radio item; a null
                // streams list never matches the size check, so only the disabled-podcasts setting
                // can select this branch then.
                val mediaDescription = MediaDescriptionCompat.Builder()
                    .setMediaId("Radio")
                    .setTitle("Radio")
                    .setIconUri(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + R.drawable.ic_antenna_ios_white))
                    .setExtras(Bundle().apply {
                        putInt("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", 3)
                        putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
                    })
                    .build()
                val mediaItem = MediaBrowserCompat.MediaItem(mediaDescription, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
                mediaItems.add(mediaItem)
            } else {
                // Any style other than "Radio" or "Podcasts" falls through the when with a null
                // icon URI but is still listed.
                for (item in ChannelList.getStyles()){
                    var imageUri : Uri? = null
                    when (item) {
                        "Radio" -> {
                            imageUri = Uri.parse(
                                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName +
                                    "/" + R.drawable.ic_antenna_ios_white)
                        }
                        "Podcasts" -> {
                            imageUri = Uri.parse(
                                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName +
                                    "/" + R.drawable.ic_headphones_white)
                        }
                    }
                    val mediaDescription = MediaDescriptionCompat.Builder()
                        .setMediaId(item)
                        .setTitle(item)
                        .setIconUri(imageUri)
                        .setExtras(Bundle().apply {
                            putInt("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", 3)
                            putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
                        })
                        .build()
                    val mediaItem = MediaBrowserCompat.MediaItem(mediaDescription, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
                    mediaItems.add(mediaItem)
                }
            }
        }.await()
        return mediaItems
    }

    suspend fun createChildrenListing(context: Context, parentId: String): List<MediaBrowserCompat.MediaItem> {
        val mediaItems = arrayListOf<MediaBrowserCompat.MediaItem>()

        // The closure fills mediaItems in place; awaiting here is what makes its additions visible
        // before the return.
        CoroutineScope(Dispatchers.IO).async(block = ChannelHelperCreateChildrenListingClosure(parentId, context, mediaItems)).await()
        // Logs the child count at error level on every call.
        Log.e("ChannelHelper", "getStreamsList ${mediaItems.size}")
        return mediaItems
    }

    suspend fun createChildrenEpisodesListing(parentId: String, context: Context): List<MediaBrowserCompat.MediaItem> {
        val mediaItems = arrayListOf<MediaBrowserCompat.MediaItem>()

        // The closure constructor takes context before parentId, the reverse of the listing
        // closure above, so swapping arguments here would still compile only if types differ.
        CoroutineScope(Dispatchers.IO).async(block = ChannelHelperCreateChildrenEpisodesListingClosure(context, parentId, mediaItems)).await()
        return mediaItems
    }

    /**
     * The media id comes from podcast.channel's title while the shown title comes from
     * channelTitle, so the two can differ; a null channel gives a null id.
     */
    fun createPodcastMediaItem(podcast: FileModel, channelImage : String, channelTitle : String) : MediaBrowserCompat.MediaItem {
        val mediaDescriptionBuilder = MediaDescriptionCompat.Builder()
        mediaDescriptionBuilder.setMediaId(podcast.channel?.title)
        mediaDescriptionBuilder.setTitle(channelTitle)
        mediaDescriptionBuilder.setSubtitle(podcast.channel?.categoryType)
        mediaDescriptionBuilder.setIconUri(Uri.parse(channelImage))

        mediaDescriptionBuilder.setExtras(Bundle().apply {
            putInt("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", 3)
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 2)
            putBoolean("android.media.browse.SEARCH_SUPPORTED", true)

        })
        return MediaBrowserCompat.MediaItem(mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)

    }

    /**
     * Every stream item gets the fixed id "Radio Details"; the stream's identity travels in the
     * "players" and "position" extras instead.
     */
    fun createStreamMediaItem(mediaId: String, players: Players?, imageUri: Uri?, position: Int) : MediaBrowserCompat.MediaItem {
        val mediaDescriptionBuilder = MediaDescriptionCompat.Builder()
        mediaDescriptionBuilder.setMediaId("Radio Details")
        mediaDescriptionBuilder.setTitle(players?.name)
        mediaDescriptionBuilder.setSubtitle(players?.genre)
        mediaDescriptionBuilder.setIconUri(imageUri)

        val extras = Bundle()
        // Overwrites logo on the caller's Players object before serializing; a null imageUri is
        // stored as the text "null".
        players?.logo = imageUri.toString()
        val playersJson = Gson().toJson(players)
        extras.putString("players", playersJson)
        // Position is stored as a string, not an int.
        extras.putString("position", position.toString())
        extras.putString("androidx.media.MediaMetadatCompat.METADATA_KEY_CONTENT_ID", "Episodes")
        extras.classLoader = MediaBrowserCompat.MediaItem::class.java.classLoader
        val mainData = SettingsDataManager.getMainData()
        // With three players in main data this sets false; with null main data the count falls
        // back to 0, giving true. Unlike the other builders, this key holds a boolean here.
        if ((mainData?.players?.size ?: 0) > 1){
            extras.putBoolean("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", false)
        } else {
            extras.putBoolean("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", true)
        }

        mediaDescriptionBuilder.setExtras(extras)
        return MediaBrowserCompat.MediaItem(mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    fun createEpisodeMediaItem(parentId: String, episode: ItemModel, imageUrl: String, channelTitle: String) : MediaBrowserCompat.MediaItem {
        val mediaDescriptionBuilder = MediaDescriptionCompat.Builder()
        mediaDescriptionBuilder.setMediaId(parentId)
        mediaDescriptionBuilder.setTitle(episode.title)
        mediaDescriptionBuilder.setSubtitle(episode.author)
        mediaDescriptionBuilder.setIconUri(Uri.parse(imageUrl))
        // Worked cases: "1800" becomes 1800, "abc" becomes 0, and any value containing a colon is
        // handed to getPodcastDuration.
        val convertedDuration = if (episode.duration.contains(":")) {
            getPodcastDuration(episode.duration)
        } else {
            if (episode.duration.toLongOrNull() != null) {
                episode.duration.toLong()
            } else {
                0.toLong()
            }
        }

        val extras = Bundle()
        // Positional arguments; the enclosure URL, or an empty string without an enclosure, is
        // used both inside Streams and as its own field, and the converted duration is the last
        // argument.
        val player = Players(
            0,
            episode.title,
            "",
            imageUrl,
            imageUrl,
            channelTitle,
            "Episode Details",
            Streams("", episode.enclosure?.url ?: "", "", "", "", ""),
            episode.enclosure?.url ?: "",
            false,
            "",
            episode.author,
            convertedDuration
        )
        val playersJson = Gson().toJson(player)
        extras.putString("players", playersJson)
        extras.classLoader = MediaBrowserCompat.MediaItem::class.java.classLoader
        extras.putInt("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", 3)
        // The same duration is also stored under the standard metadata key, so readers of either
        // get one value.
        extras.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,convertedDuration)

        mediaDescriptionBuilder.setExtras(extras)

        return MediaBrowserCompat.MediaItem(mediaDescriptionBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)

    }

    /**
     * Matches names exactly and case-sensitively, taking the first match; with no match, or no
     * media service, nothing happens and nothing is returned.
     */
    suspend fun searchStreamByTitle(query: String, context: Context) {
        val streamsList = StreamsRepository().getStreamsList(context)
        val result = streamsList?.players?.find { it.name == query }
        val index = streamsList?.players?.indexOf(result)

        if (result != null) {
            getMediaService()?.generateMediaMetadata(result, "Radio Details", index ?: 0)
        }
    }
    /**
     * Returns the Deferred without awaiting it, so the caller must await it to get the metadata or
     * null.
     */
    suspend fun getNextItem(context: Context, episode: ItemModel): Deferred<MediaMetadataCompat?> {

        return CoroutineScope(Dispatchers.IO).async(block = ChannelHelperGetNextItemClosure(episode, context))
    }
    /**
     * Unlike the other builders, this runs on the Main dispatcher and is not a suspend function.
     */
    fun findTheNextEpisode(fileModel: FileModel, nextEpisode: ItemModel) : Deferred<MediaMetadataCompat> {

        return CoroutineScope(Dispatchers.Main).async(block = ChannelHelperFindTheNextEpisodeClosure(fileModel, nextEpisode))
    }
    suspend fun getPreviousItem(
        context: Context,
        episode: ItemModel
    ): Deferred<MediaMetadataCompat?> {

        // Mirrors getNextItem with the previous-item closure; the caller again owns the await.
        return CoroutineScope(Dispatchers.IO).async(block = ChannelHelperGetPreviousItemClosure(episode, context))
    }
}
