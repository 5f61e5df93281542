/*
 * Holds process-wide state for the app: a static handle to itself, shared UI and episode fields, a
 * LiveData for player status, and one lazily built SimpleExoPlayer. onCreate initialises the
 * preference helpers and registers a notification channel. setStreamUrl stores a URL, and
 * getPlayer creates the player on first use and prepares it with a media source for that URL.
 * play(uri, …) switches to a new source or stops the current one. release drops the player so that
 * the next getPlayer call builds a fresh one.
 */
package com

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.WebViewFragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.tordavex.AppPreferences
import com.renlelix.common.PlayerStatus
import com.renlelix.common.enums.NetworkStatusEnum
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.roommodels.LocalEpisode
import com.renlelix.common.streamCustomization.PrefsHelper

/**
 * Application class holding the shared app state and the ExoPlayer used for streaming.
 */
var playerApp: PlayerApp? = null
class PlayerApp: Application() {
    var activity: TabBarActivity? = null
    /**
     * Last URI passed to play(uri, …). It is compared with the next call's URI to decide between
     * switching sources and stopping.
     */
    private var oldSongUri: Uri? = null
    var secondPlayStation: Players? = null
    private var exoPlayer: SimpleExoPlayer? = null
    var episode: LocalEpisode? = null
    var episodeModel: ItemModel? = null
    var webViewFragment: WebViewFragment? = null
    var webViewUrl: String? = null
    var pushNotificationUrl: String? = null
    var pageCount = 0
    var isPrerollDone : Boolean = false
    var fragmentsCount = 0
    private var streamUrl: String? = null
    var episodeToDownload: ItemModel? = null
    var networkStatusEnum = NetworkStatusEnum.ONLINE
    var isPlayingSong: Boolean = false
    /**
     * Id of the channel registered in createNotificationChannel. On API 26 and above,
     * notifications posted on this channel depend on that registration.
     */
    val CHANNEL_ID = "example_service_channel"
    var playerState = MutableLiveData<PlayerStatus>()
    /**
     * Returns the same LiveData object as playerState, so observers of either name receive the
     * same updates.
     */
    val exoPlayerState: MutableLiveData<PlayerStatus>
        get() = playerState

    var stationSelected : Int = -1
    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs once per process, before any activity or service is created,
        // so these helpers are ready for all later components.
        AppPreferences.init(this)
        PrefsHelper.init(applicationContext)
        createNotificationChannel()

    }



    var isStationSelected : Boolean ? = false

    init {
        // Runs during construction, before onCreate. Reading appInstance or applicationContext
        // before this point throws a NullPointerException because of the !!.
        instance = this

    }
        companion object {
            private var instance: PlayerApp? = null
            val appInstance: com.PlayerApp
                get() = instance!!
            val applicationContext: Context
                get() = instance?.applicationContext!!
    }


    /**
     * Set stream url that would be played
     *
     * @param streamURL streaming url string
     */

    fun setStreamUrl(streamURL: String?) {
        // Clears the current media and records the URL, but nothing is loaded from it here. The
        // new stream only plays once getPlayer prepares a source from streamUrl.
        exoPlayer?.stop(); exoPlayer?.clearMediaItems()
        streamUrl = streamURL
        exoPlayer?.play()
    }



    override fun startService(service: Intent): ComponentName? {
        return super.startService(service)
    }

    override fun startForegroundService(service: Intent): ComponentName? {
        return super.startForegroundService(service)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "example service channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager.createNotificationChannel(serviceChannel)
        }
    }




    /**
     * Creates the shared player if needed and prepares it with the current stream url.
     * @param context application or activity context
     * @param metaData not used
     * @param isMetaDataEnabled not used
     * @return returns the global player of the app
     */
    fun getPlayer(
        context: Context,
        metaData: MetadataOutput,
        isMetaDataEnabled: Boolean
    ): SimpleExoPlayer {

        // A new selector is built on every call but is only used when the player is created below.
        // It caps video at SD and audio at a single channel.
        val trackSelector = DefaultTrackSelector(context)
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setMaxVideoSizeSd()
            .setMaxAudioChannelCount(1).build()
        // The player is created once and reused by later calls until release sets it back to null.
        if (exoPlayer == null) {

            exoPlayer =
                SimpleExoPlayer.Builder(context)
                    .setTrackSelector(trackSelector)
                    .build()

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_SPEECH)
                .build()

            // Passing true lets the player request and abandon audio focus by itself.
            exoPlayer?.setAudioAttributes(audioAttributes, true)

        }
        val mediaUri = Uri.parse(streamUrl)
        val mediaSource = buildMediaSource(mediaUri, context)

        // Runs on every call, so any previously loaded source is replaced with one for the current
        // streamUrl.
        exoPlayer?.prepare(mediaSource)


        return exoPlayer!!
    }



    private fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        // Chooses by the URI's path: for example, ".../live.m3u8" gives HLS, ".../manifest.mpd"
        // gives DASH, and anything else, such as ".../a.mp3", falls through to the progressive
        // source.
        val type = Util.inferContentType(uri)
        if (type == C.TYPE_DASH) {
            return DashMediaSource.Factory(DefaultDataSourceFactory(context, "exoplayer-sample"))
                .createMediaSource(MediaItem.fromUri(uri))
        } else if (type == C.TYPE_HLS) {
            return HlsMediaSource.Factory(DefaultDataSourceFactory(context, "exoplayer-sample"))
                .createMediaSource(MediaItem.fromUri(uri))
        } else {
            return ProgressiveMediaSource.Factory(DefaultDataSourceFactory(context, "exoplayer-sample"))
                .createMediaSource(MediaItem.fromUri(uri))
        }
    }

    /**
     * Stops and releases the player
     *
     */
    fun release() {
        exoPlayer?.stop()
        exoPlayer?.release()
        // Clearing the field makes play, pause and setStreamUrl no-ops until getPlayer creates a
        // new player.
        exoPlayer = null
    }



    fun play(uri: Uri, context: Context, players: Players){
        Log.e("uri", uri.toString())
        // isPlayingSong is not changed here, so callers must keep it in sync. When it is true,
        // passing A and then A again stops playback, while passing A and then B switches to B.
        if (isPlayingSong){
            if (uri!= oldSongUri){
                val mediaSource: MediaSource = buildMediaSource(uri, context)
                exoPlayer?.prepare(mediaSource)
                play()
            }else{
                pause()
                exoPlayer?.stop()
            }
            // Updated in both branches, so a third call with the same URI prepares it again rather
            // than stopping.
            oldSongUri = uri
        }else{
            val mediaSource: MediaSource = buildMediaSource(uri, context)
            exoPlayer?.prepare(mediaSource)
            play()
            oldSongUri = uri
        }

    }

    fun play() {
        exoPlayer?.playWhenReady = true
    }

    fun pause() {
        exoPlayer?.playWhenReady = false
        // Stopping after pausing returns the player to idle. Setting playWhenReady alone will not
        // resume playback until a source is prepared again.
        exoPlayer?.stop()
    }





}
