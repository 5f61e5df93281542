/*
 * Owns one ExoPlayer and one high-performance Wi-Fi lock for the media service, and turns
 * transport and vote commands into player calls or stream-platform requests. Nothing plays until
 * createPlayer has run, because the play methods return or do nothing on a null player;
 * releasePlayer drops the player so that the next createPlayer builds a new one. Each navigation
 * command first checks whether the current item is a podcast episode. Episodes are moved locally
 * through feed neighbours and 10-second seeks, while stream commands go out on IO coroutines and
 * are only logged when they fail. A successful like or dislike also stores the local vote and
 * refreshes the notification and the playback state.
 */
package com.renlelix.common

import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.gson.Gson
import com.syvitra.ExternalNotificationManager
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.SongVoteEnum
import com.renlelix.common.models.ItemModel
import com.renlelix.common.objects.ChannelHelper
import com.renlelix.common.repositories.StreamsRepository
import com.renlelix.common.streamCustomization.PrefsHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the ExoPlayer of the media service and runs the transport actions on it.
 * Radio skips and votes are stream actions on the station platform; podcast episodes
 * move through their feed and seek 10 seconds back or forward.
 */
class PlayerHolder(
    private val service: MediaService,
    private val session: MediaSessionCompat,
    private val notificationManager: ExternalNotificationManager
) {
    /**
     * Null until createPlayer runs, and null again after releasePlayer; only this class sets it.
     */
    var player: ExoPlayer? = null
        private set

    /**
     * The lock is not reference counted, so one release frees it however many times startPlaying
     * acquired it.
     */
    private val wifiLock: WifiManager.WifiLock =
        (service.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MediaService")
            .apply { setReferenceCounted(false) }

    /**
     * While a player exists, a second call keeps that player and its settings.
     */
    fun createPlayer() {
        if (player == null) {
            // The 10_000 ms increments are the step sizes that seekForward and seekBack use for
            // episodes.
            player = ExoPlayer.Builder(service)
                .setTrackSelector(DefaultTrackSelector(service))
                .setSeekBackIncrementMs(10_000L)
                .setSeekForwardIncrementMs(10_000L)
                .build()
        }
    }

    fun getWifiLock(): WifiManager.WifiLock = wifiLock

    // Replaces what the player holds by the stream and plays it
    fun startPlaying(uri: Uri) {
        // With no player, nothing is played and the Wi-Fi lock is not taken.
        val exoPlayer = player ?: return
        exoPlayer.setMediaItem(MediaItem.fromUri(uri))
        exoPlayer.prepare()
        exoPlayer.play()
        // The lock stays held until pausePlaying or stopPlaying releases it.
        wifiLock.acquire()
    }

    // Plays the stream as the only item of the player
    fun startUniqueStreamPlaying(uri: Uri) {
        player?.clearMediaItems()
        startPlaying(uri)
    }

    fun continuePlaying() {
        player?.play()
    }

    fun pausePlaying() {
        player?.pause()
        // A user pause releases the Wi-Fi lock, and continuePlaying does not acquire it again.
        releaseWifiLock()
    }

    // Paused by the system (audio focus loss); playback resumes through continuePlaying
    fun pausedExternally() {
        // The Wi-Fi lock stays held here, unlike in pausePlaying.
        player?.pause()
    }

    fun stopPlaying() {
        // Stopping and then clearing leaves the player idle and empty, so only startPlaying, which
        // sets and prepares a new item, plays again.
        player?.stop()
        player?.clearMediaItems()
        releaseWifiLock()
    }

    /**
     * The Wi-Fi lock is left as it is; only pausePlaying and stopPlaying release it.
     */
    fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * For an episode, this plays the feed item after the saved episode and does nothing when no
     * episode is saved. For a stream, it sends a skip request for the current player id and does
     * nothing when no id is known.
     */
    fun skipNextPlaying() {
        if (isPlayingEpisode()) {
            val episode = savedEpisode() ?: return
            // The awaited item goes straight to playEpisode, which calls the player, so this
            // coroutine runs on Main.
            CoroutineScope(Dispatchers.Main).launch {
                // If the awaited item or its media uri is null, the current episode keeps playing.
                playEpisode(ChannelHelper.getNextItem(service, episode).await())
            }
        } else {
            val playerId = streamPlayerId() ?: return
            // The request runs on IO, and its status is only logged, so a failed skip changes
            // nothing else.
            CoroutineScope(Dispatchers.IO).launch {
                logFailure("skip_next", StreamsRepository().skipNextPlaying(service, playerId))
            }
        }
    }

    /**
     * Works like skipNextPlaying, using the previous feed item and the skip-previous request.
     */
    fun skipPreviousPlaying() {
        if (isPlayingEpisode()) {
            val episode = savedEpisode() ?: return
            CoroutineScope(Dispatchers.Main).launch {
                playEpisode(ChannelHelper.getPreviousItem(service, episode).await())
            }
        } else {
            val playerId = streamPlayerId() ?: return
            CoroutineScope(Dispatchers.IO).launch {
                logFailure("skip_previous", StreamsRepository().skipPreviousPlaying(service, playerId))
            }
        }
    }

    /**
     * An episode moves 10 s forward on the player; a stream sends the forward-skip request for its
     * player id.
     */
    fun fastForwardPlaying() {
        if (isPlayingEpisode()) {
            player?.seekForward()
        } else {
            val playerId = streamPlayerId() ?: return
            CoroutineScope(Dispatchers.IO).launch {
                logFailure("skip_forward30", StreamsRepository().skipForwardPlaying(service, playerId))
            }
        }
    }

    /**
     * An episode moves 10 s back on the player; a stream sends the back-skip request for its
     * player id.
     */
    fun onRewind() {
        if (isPlayingEpisode()) {
            player?.seekBack()
        } else {
            val playerId = streamPlayerId() ?: return
            CoroutineScope(Dispatchers.IO).launch {
                logFailure("skip_back30", StreamsRepository().skipBackPlaying(service, playerId))
            }
        }
    }

    fun likeButton() {
        // The item is captured before the launch, so the vote and the song id refer to the item
        // that was current when the button was pressed.
        val item = currentItem
        CoroutineScope(Dispatchers.IO).launch {
            val repository = StreamsRepository()
            val status = repository.songLikePlaying(service, item)
            logFailure("song_like", status)
            // Only a successful vote changes local state; any other status is just logged.
            if (status == ResultStatus.Success) {
                // When no song id is found, the vote is not stored locally, but the notification
                // and the playback state are still refreshed.
                songId(item, repository)?.let {
                    // The vote is stored as the index of SongVoteEnum.LIKE, turned into a string;
                    // a null updateSongRepository skips this step.
                    service.updateSongRepository?.updateLocalSongStatus(SongVoteEnum.LIKE.index.toString(), it)
                }
                // The notification and session updates switch from IO to Main.
                withContext(Dispatchers.Main) {
                    notificationManager.updateLikeButton()
                    refreshPlaybackState()
                }
            }
        }
    }

    /**
     * Follows the same flow as likeButton, with the dislike request, SongVoteEnum.DISLIKE and
     * updateDislikeButton.
     */
    fun dislikeButton() {
        val item = currentItem
        CoroutineScope(Dispatchers.IO).launch {
            val repository = StreamsRepository()
            val status = repository.songDislikePlaying(service, item)
            logFailure("song_dislike", status)
            if (status == ResultStatus.Success) {
                songId(item, repository)?.let {
                    service.updateSongRepository?.updateLocalSongStatus(SongVoteEnum.DISLIKE.index.toString(), it)
                }
                withContext(Dispatchers.Main) {
                    notificationManager.updateDislikeButton()
                    refreshPlaybackState()
                }
            }
        }
    }

    /**
     * Only a media id equal to "Episode Details" counts as an episode; any other item, including
     * one with a null media id, takes the stream path.
     */
    private fun isPlayingEpisode(): Boolean = currentItem.description.mediaId == "Episode Details"

    // The player of the stream being played, as the stream actions expect it
    private fun streamPlayerId(): String? = currentItem.getString("player_id") ?: currentPlayerId.value

    // The episode being played, as saved when it was started
    private fun savedEpisode(): ItemModel? =
        PrefsHelper.readString("saved_podcast")?.let { Gson().fromJson(it, ItemModel::class.java) }

    /**
     * Goes through startPlaying, so the episode replaces the current item; a null item or null uri
     * is ignored.
     */
    private fun playEpisode(episode: MediaMetadataCompat?) {
        episode?.description?.mediaUri?.let { startPlaying(it) }
    }

    // The song the vote was sent for: the one of the item, else the last stored track
    private fun songId(item: MediaMetadataCompat, repository: StreamsRepository): String? =
        item.getString("song_id") ?: repository.musicDao?.getTracks()?.firstOrNull()?.songId

    // Publishes the playback state again so the vote actions follow the new vote
    private suspend fun refreshPlaybackState() {
        // When the controller has no playback state, STATE_NONE is published.
        setStreamPlaybackState(session.controller.playbackState?.state ?: PlaybackStateCompat.STATE_NONE)
    }

    private fun releaseWifiLock() {
        // The lock is released only while it is held, so pause and stop can be called repeatedly.
        if (wifiLock.isHeld) wifiLock.release()
    }

    private fun logFailure(action: String, status: ResultStatus) {
        // Success is silent; any other status goes to the error log after the action name.
        if (status != ResultStatus.Success) {
            Log.e("PlayerHolder", "$action: $status")
        }
    }
}
