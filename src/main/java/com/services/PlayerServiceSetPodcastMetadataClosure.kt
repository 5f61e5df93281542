/*
 * Builds media-session metadata for the podcast currently held by the player service and stores it
 * on the given service. Title and subtitle text come from the podcast name and artist. The artwork
 * bitmap comes from a shared atomic reference. The logo address fills the URI keys. The coroutine
 * scope argument is not used.
 */
package com.services

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

/**
 * Builds the media metadata of the current podcast and hands it to the service.
 */
internal class PlayerServiceSetPodcastMetadataClosure(
    private val service: PlayerService,
    private val bm: AtomicReference<Bitmap?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each key reads the podcast again from the service singleton rather than from a captured
     * copy; when the podcast or its field is null, the name and artist keys fall back to Podcast.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The bitmap is taken from the atomic reference while building, so whatever it holds at
        // that moment goes into every art key; a key put twice keeps the later value.
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, PlayerService.playerServiceInstance.podcast?.name?:"Podcast")
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, PlayerService.playerServiceInstance.podcast?.name?:"Podcast")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, PlayerService.playerServiceInstance.podcast?.artist?:"Podcast")
            .putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                PlayerService.playerServiceInstance.podcast?.artist?:"Podcast"
            )
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,PlayerService.playerServiceInstance.podcast?.logo.toString())
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bm.get())
            .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, PlayerService.playerServiceInstance.podcast?.logo.toString())
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bm.get())
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, PlayerService.playerServiceInstance.podcast?.logo.toString())
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bm.get())
            .putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
                PlayerService.playerServiceInstance.podcast?.logo.toString()
            )
            .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, PlayerService.playerServiceInstance.podcast?.logo.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, PlayerService.playerServiceInstance.podcast?.logo.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,PlayerService.playerServiceInstance.podcast?.logo.toString())
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bm.get())
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bm.get())
            .build()

        // The assignment is the only output, handing the finished metadata to the service.
        service.currentItem = metadata
    }
}
