/*
 * Plays a station and then updates the shared state. If the extras carry the single-item
 * content-style hint, a unique stream starts only when the global player exists and is not
 * playing. Otherwise the filled-out stream URL is played. It then saves the players extra, clears
 * notification actions, posts the station id, generates metadata at the requested position and
 * logs play_stream.
 */
package com.renlelix.common

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.util.Log
import com.renlelix.common.models.Players
import com.renlelix.common.streamCustomization.PrefsHelper
import kotlinx.coroutines.CoroutineScope

internal class MediaServiceCallbackCompatPlayStationClosure(
    private val extras: Bundle?,
    private val callback: MediaServiceCallbackCompatClosure,
    private val selectedPlayer: Players,
    private val playersExtra: String?,
    private val service: MediaService,
    private val mediaId: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (extras?.getBoolean("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT") == true) {
            mediaService?.playerHolder?.player?.let {
                if (!it.isPlaying) {
                    val url: String = filledOutStreamUrl(selectedPlayer.streams.android)
                    callback.playUniqueStream(url)
                }
            }
        } else {
            val uri: Uri = Uri.parse(filledOutStreamUrl(selectedPlayer.streams.android))
            callback.play(uri)
        }
        Log.e("extras", "extras: $extras")
        if (playersExtra != null) {
            PrefsHelper.write("saved_stream", playersExtra)
        }
        // Position defaults to "0" when the extras have no position key. A present key whose value
        // is not a string yields null.
        var position: String? = "0"
        if (extras?.containsKey("position") == true) {
            position = extras.getString("position")
        }
        service.notificationManager.notificationCompatBuilder.clearActions()
        currentPlayerId.postValue(selectedPlayer.id.toString())
        // A non-numeric position such as "abc" skips metadata generation entirely, while "3"
        // passes 3.
        position?.toIntOrNull()?.let {
            service.generateMediaMetadata(
                selectedPlayer, mediaId.toString(),
                it
            )
        }
        logFirebaseEvent("play_stream", service, Bundle())
    }
}
