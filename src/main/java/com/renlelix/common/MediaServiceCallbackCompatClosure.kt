/*
 * Handles media session commands by passing them to the service's player holder, notification
 * manager and audio focus handling. Each play request first checks validateAudiofocusStatus. If
 * that succeeds, it activates the session, posts the filled-out URI to currentItemUri and hands
 * the same URI to the player. onPlay plays currentItem's media URI, or the first player's android
 * stream when there is none. Media ID requests decode a Players from the "players" JSON extra and
 * start a station or episode closure on the main dispatcher. Search and station selection reuse
 * the "Radio Details" media ID path, and custom actions map onto the skip, seek and rating
 * callbacks.
 */
package com.renlelix.common

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.widget.Toast

import com.google.android.exoplayer2.util.Log
import com.google.gson.Gson
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager

import android.support.v4.media.session.MediaSessionCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MediaServiceCallbackCompatClosure(
    private val mediaService: MediaService
) : MediaSessionCompat.Callback() {
    fun play(mediaSource: Uri) {
        if (mediaService.validateAudiofocusStatus()) {
            mediaService.session.isActive = true

            // The URI is posted before playback starts, and the player gets the same
            // filledOutStreamUrl transformation of the input.
            currentItemUri.postValue(Uri.parse(filledOutStreamUrl(mediaSource.toString())))

            mediaService.playerHolder.startPlaying(Uri.parse(filledOutStreamUrl(mediaSource.toString())))
        }
    }

    fun playUniqueStream(url: String) {
        if (mediaService.validateAudiofocusStatus()) {
            mediaService.session.isActive = true

            currentItemUri.postValue(Uri.parse(filledOutStreamUrl(url)))

            mediaService.playerHolder.startUniqueStreamPlaying(Uri.parse(filledOutStreamUrl(url)))
        }
    }

    override fun onPlay() {
        if (mediaService.validateAudiofocusStatus()) {
            // onStop replaces currentItem with empty metadata, so after a stop the media URI is
            // null and this fallback branch runs.
            if (currentItem.description.mediaUri == null) {
                // First-station metadata is generated on the IO dispatcher, and the playback below
                // does not wait for it.
                CoroutineScope(Dispatchers.IO).launch(block = MediaServiceCallbackCompatGenerateFirstStationMetadataClosure(mediaService))
                // Falls back to the first player's Android stream
                val url = SettingsDataManager.getMainData()?.players?.firstOrNull()?.streams?.android?.let { filledOutStreamUrl(it) }
                // If the main data, its players, the first player, its streams or its android
                // stream is null, nothing is played.
                url?.let { play(Uri.parse(it)) }
            } else {
                val url = currentItem.description?.mediaUri.toString()
                play(Uri.parse(filledOutStreamUrl(url)))
            }
        }
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {

        // The extra holds a JSON string of one Players, as written by playStation.
        val playersJson = extras?.getString("players")
        val players = Gson().fromJson(playersJson, Players::class.java)

        // Only these two media IDs are handled, and any other ID, including null, does nothing.
        // The started coroutines are never awaited.
        when (mediaId) {
            "Radio Details" -> CoroutineScope(Dispatchers.Main).async(
                block = MediaServiceCallbackCompatPlayStationClosure(
                    extras, this, players, playersJson, mediaService, mediaId
                )
            )
            "Episode Details" -> CoroutineScope(Dispatchers.Main).async(
                block = MediaServiceCallbackCompatPlayEpisodeClosure(
                    this, players, mediaService, mediaId, playersJson
                )
            )
        }
    }

    override fun onPause() {
        mediaService.playerHolder.pausePlaying()
        mediaService.notificationManager.hideNotification()

        // A missing player counts as not live, so the pause is logged as a podcast pause.
        val isPlayingLiveStream = mediaService.playerHolder.player?.isCurrentMediaItemLive ?: false

        if (isPlayingLiveStream) {
            logFirebaseEvent("paused_stream", mediaService, Bundle())
        } else {
            logFirebaseEvent("paused_podcast", mediaService, Bundle())
        }
    }

    override fun onStop() {
        // Clearing the metadata removes the media URI, which makes a later onPlay take the
        // first-station fallback.
        currentItem = MediaMetadataCompat.Builder().build()

        mediaService.playerHolder.stopPlaying()

        // Focus is released and the session deactivated only after playback stops. A later play
        // request checks focus again and reactivates the session.
        mediaService.abandonAudioFocus()
        mediaService.session.isActive = false

        mediaService.notificationManager.hideNotification()
    }

    override fun onSkipToNext() {
        mediaService.playerHolder.skipNextPlaying()
    }

    override fun onSkipToPrevious() {
        mediaService.playerHolder.skipPreviousPlaying()
    }

    override fun onFastForward() {
        mediaService.playerHolder.fastForwardPlaying()
    }

    override fun onRewind() {
        mediaService.playerHolder.onRewind()
    }

    override fun onSetRating(rating: RatingCompat?) {
        // Comparing explicitly with true and false means a null rating matches neither branch and
        // does nothing.
        if (rating?.isThumbUp == true) {
            mediaService.playerHolder.likeButton()
        } else if (rating?.isThumbUp == false) {
            mediaService.playerHolder.dislikeButton()
        }
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        // A null query returns without any toast.
        query?.let {
            val matchingStation = searchStationByName(query)
            // Because searchStationByName falls back to the first station, the toast shows only
            // when the main data or its players list is missing or empty.
            matchingStation?.let { playStation(it) }
            ?: Toast.makeText(mediaService, "No station found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun searchStationByName(query: String): Players? {
        // Matching strips parentheses from station names and is a case-sensitive substring test.
        // For example, the query "Hits FM" matches a station named "(Hits FM)" but not "hits fm".
        SettingsDataManager.getMainData()?.players?.let { stations ->
            val matchingStations = stations.filter { station ->
                station.name.replace(Regex("[()]"), "").contains(query)
            }

            val firstMatchedStation = matchingStations.firstOrNull()
            firstMatchedStation?.let {
                val extras = Bundle().apply {
                    putSerializable("players", Gson().toJson(it))
                }

                return it
            }
        }

        // When no name matches, the first station is returned, so any query plays something
        // whenever stations exist.
        return SettingsDataManager.getMainData()?.players?.firstOrNull()
    }

    fun playStation(players: Players) {
        // The station is stored as JSON under "players" so that onPlayFromMediaId can decode it
        // back into a Players.
        val previousPlayedStationJson = Gson().toJson(players)
        val extras = Bundle().apply {
            putSerializable("players", previousPlayedStationJson)
        }

        onPlayFromMediaId("Radio Details", extras)
    }

    override fun onCustomAction(action: String?, extras: Bundle?) {
        // Null or unrecognized actions are ignored. Like and dislike are routed through
        // onSetRating as thumb ratings.
        when (action) {
            "com.socastappv2.common.custom.action.next" -> onSkipToNext()
            "com.socastappv2.common.custom.action.previous" -> onSkipToPrevious()
            "com.socastappv2.common.custom_action_fast_forward" -> onFastForward()
            "com.socastappv2.common.custom_action_rewind" -> onRewind()
            "com.socastappv2.common.custom_action_like" -> onSetRating(RatingCompat.newThumbRating(true))
            "com.socastappv2.common.custom_action_dislike" -> onSetRating(RatingCompat.newThumbRating(false))
        }
    }

    override fun onAddQueueItem(description: MediaDescriptionCompat?) {
        Log.e("onAddQueueItem", "onAddQueueItem ${description?.title}")
        super.onAddQueueItem(description)
    }
}
