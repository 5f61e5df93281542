/*
 * Plays an episode and then describes it. It starts the player's android stream, builds the shared
 * currentItem metadata from the player's fields and downloaded logo, logs a play_podcast event,
 * and rewrites the saved podcast preference.
 */
package com.renlelix.common

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.gson.Gson
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.streamCustomization.PrefsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class MediaServiceCallbackCompatPlayEpisodeClosure(
    private val callback: MediaServiceCallbackCompatClosure,
    private val selectedPlayer: Players,
    private val service: MediaService,
    private val mediaId: String?,
    private val playersExtra: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri: Uri = Uri.parse(selectedPlayer.streams.android)
        // Playback is requested before the logo download, so audio can start while the metadata is
        // still being built.
        callback.play(uri)
        // A null duration ends up as -1 in the metadata duration field.
        var durationPodcast: Long? = selectedPlayer.duration
        if (selectedPlayer.duration.toString().contains(":")) {
            durationPodcast = getPodcastDuration(selectedPlayer.duration.toString())
        }
        // Fetches the logo on the IO dispatcher and awaits it, so this call suspends until the
        // download finishes. A null result is replaced below by a 1×1 ARGB_8888 bitmap so the
        // artwork entry is never empty.
        val bitmap: Bitmap? = CoroutineScope(Dispatchers.IO).async {
            getBitmapFromURL(
                selectedPlayer.logo,
            )
        }.await()
        // Replaces the shared currentItem entirely. The players extra is stored as text under the
        // players key, next to the standard title, artist, id, URI and artwork keys.
        currentItem =
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, selectedPlayer.name)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, selectedPlayer.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, selectedPlayer.streams.android)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, selectedPlayer.logo)
                .putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                    selectedPlayer.logo,
                )
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationPodcast ?: -1L)
                .putBitmap(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                    bitmap
                        ?: Bitmap.createBitmap(
                            1,
                            1,
                            Bitmap.Config.ARGB_8888,
                        ),
                )
                .putText("players", playersExtra).build()
        logFirebaseEvent("play_podcast", service, Bundle())
        // Reads the saved podcast JSON, parses it as ItemModel and writes it back re-serialized.
        // When the stored string is missing or parses to null, the preference is left untouched.
        Gson().fromJson(PrefsHelper.readString("saved_podcast"), ItemModel::class.java)?.let { PrefsHelper.write("saved_podcast", Gson().toJson(it)) }
    }
}
