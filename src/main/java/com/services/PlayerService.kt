/*
 * Runs audio streams and IMA audio ads through one ExoPlayer held in a top-level variable.
 * onCreate builds that player once, with video capped at SD and audio at one channel, and creates
 * an ImaService that reaches the player through a SharedAudioPlayer. setStreamUrl turns a URL into
 * a DASH, HLS or progressive source and starts it. Bound clients set up and request ads through
 * the binder: SharedAudioPlayer.claim pauses the stream for an ad, and release restores the
 * station parked in the app's secondPlayStation and resumes. onCreate must run before any binder
 * call, because imaService is null until then and the ad calls do nothing. getMetadata feeds
 * currentItem to the media session connector.
 */
package com.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Binder
import android.os.CountDownTimer
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.view.ViewGroup

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.PlayerApp
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableList
import com.syvitra.ExternalNotificationManager
import com.renlelix.common.PlayerStatus
import com.renlelix.common.enums.StreamStatusEnum
import com.renlelix.common.interfaces.PlayerCallback
import com.renlelix.common.models.Players
import com.renlelix.common.models.SongData

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

var servicePlayerApp: PlayerService? = null
/**
 * Player shared by this service, SharedAudioPlayer and any code that reads this variable. onCreate
 * builds it only while it is null, and onDestroy releases it and sets it back to null, so the next
 * onCreate builds a fresh one.
 */
var exoPlayer: SimpleExoPlayer? = null
var PLAYING_NOTHING = SongData("", "", "", "", "", "","",0.0,"", "", 0, 0, 0)

class PlayerService : Service(), MediaSessionConnector.MediaMetadataProvider {

    // Set in attachBaseContext; the as? cast leaves it null when the base context does not
    // implement PlayerCallback.
    private var playerCallback: PlayerCallback? = null

    var notificationManager: ExternalNotificationManager? = null

    // onCreate sets this to false only when playStation is already non-null at that point.
    var isExoplayerOn: ObservableField<Boolean> = ObservableField()
    // Entry now in the player: requestAd sets it to the ad's Players, and
    // SharedAudioPlayer.release swaps the app's secondPlayStation back in once the ad ends.
    var playStation: Players? = null

    var podcast: Players? = null

    var stationInfo: Players? = null
    var playerState: MutableLiveData<PlayerStatus> = MutableLiveData()
    var metadataInfo: MutableLiveData<SongData> = MutableLiveData()
    // Value returned by getMetadata; it starts as an empty MediaMetadataCompat.
    var currentItem: MediaMetadataCompat = MediaMetadataCompat.Builder().build()
    var currentBitmap: Bitmap? = null

    private var streamUrl: String? = null
    private var oldSongUri: Uri? = null
    var isPlayingSong = false
    // True between SharedAudioPlayer.claim and release. release checks it, so a second release
    // does not prepare and resume the player again.
    var isAdPlaying = false
    // Stays null until onCreate assigns it; until then initializeAds, requestAd, pauseAd and
    // resumeAd have no effect.
    private var imaService: ImaService? = null
    // Assigned by counter, which does not start it.
    var timer: CountDownTimer? = null

    // Supervisor job backing the service scope
    private val serviceJob = SupervisorJob()

    // Coroutine scope built from the job above, with the Main dispatcher.
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    var streamConnection: StreamStatusEnum = StreamStatusEnum.ONLINE
    var playingPodcast: MutableLiveData<Boolean> =MutableLiveData(null)

    // Every PlayerService object, including one built by the companion getter, overwrites the
    // shared instance when it is constructed.
    init {
        instance = this
    }

    companion object {
        /**
         * Returns the last constructed service. If there is none, it constructs a PlayerService
         * that the system never started, so that object has no base context and onCreate has not
         * run on it; its init block makes it the instance.
         */
        val playerServiceInstance: PlayerService
            get() = instance ?: PlayerService()

        @SuppressLint("StaticFieldLeak")
        private var instance: PlayerService? = null
    }

    // Each bind returns a new binder, and every binder acts on this service's fields.
    override fun onBind(intent: Intent?): IBinder {
        return AudioPlayerServiceBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Binder that lets clients set up, request and control ads.
     */
    inner class AudioPlayerServiceBinder : Binder() {
        /**
         * Wraps the ImaService's ad player in an audio display container and adds a 300 by 250
         * companion slot drawn into companionView before handing the container to ImaService.init.
         * sdkFactory is used only for the slot, because the container comes from a static factory
         * method.
         */
        fun initializeAds(context: Context, companionView: ViewGroup?) {
            val sdkFactory = ImaSdkFactory.getInstance()
            imaService?.let { service ->
                val audioDisplayContainer: AdDisplayContainer =ImaSdkFactory.createAudioAdDisplayContainer(context, service.getImaVideoAdPlayer())

                val companionAdSlot: CompanionAdSlot = sdkFactory.createCompanionAdSlot()
                companionAdSlot.setContainer(companionView)
                companionAdSlot.setSize(300, 250)
                audioDisplayContainer.setCompanionSlots(ImmutableList.of(companionAdSlot))
                service.init(audioDisplayContainer)
            }
        }

        /**
         * Starts the ad request and records both entries: the ad's Players becomes playStation at
         * once, and the content's Players is stored in the app's secondPlayStation for
         * SharedAudioPlayer.release.
         */
        fun requestAd(
            adTagUrl: String?,
            streamUrl: String,
            context: Context,
            playersAd: Players,
            players: Players
        ) {
            imaService?.requestAds(adTagUrl)
            playStation = playersAd
            PlayerApp.appInstance.secondPlayStation = players

        }




        fun pauseAd() {
            imaService?.pauseAds()

        }

        fun resumeAd() {
            imaService?.resumeAds()
        }

    }

    override fun attachBaseContext(newBase: Context) {
        playerCallback = newBase as? PlayerCallback
        super.attachBaseContext(newBase)
    }

    override fun onCreate() {

        if (playStation != null) {
            playerState.value = PlayerStatus.Paused()
            isExoplayerOn.set(false)
        }
        // These limits apply only when this onCreate builds the player, because an existing
        // exoPlayer keeps the selector it was built with.
        val trackSelector = DefaultTrackSelector(this)
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setMaxVideoSizeSd()
                .setMaxAudioChannelCount(1)
        )

        val contentIntent = packageManager?.getLaunchIntentForPackage(packageName)
        contentIntent?.let {
            PendingIntent.getActivity(
                this, 0, it,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        if (exoPlayer == null) {
            exoPlayer = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build()
            // Pauses playback when audio output becomes noisy, such as when headphones are
            // unplugged; the true argument below lets ExoPlayer manage audio focus.
            exoPlayer?.setHandleAudioBecomingNoisy(true)
            exoPlayer?.setAudioAttributes(audioAttributes, true)
        }

        val dataSourceFactory = DefaultDataSource.Factory(this)
        // ImaService gets a data source factory and a SharedAudioPlayer that gives it the shared
        // exoPlayer.
        imaService = ImaService(this, dataSourceFactory, SharedAudioPlayer())
        super.onCreate()

    }

    // Stops the current playback first. For a non-null URL it sets and prepares the new source; a
    // null URL skips both steps, and play() is called in either case.
    fun setStreamUrl(streamURL: String?) {
        exoPlayer?.stop()
        streamUrl = streamURL
        streamURL?.let {
            exoPlayer?.setMediaSource(buildMediaSource(Uri.parse(it), this))
            exoPlayer?.prepare()
        }
        exoPlayer?.play()
    }

    // creates MediaSource which will be passed to the player.
    private fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        val item = MediaItem.fromUri(uri)
        // Util.inferContentType reads the URI path, so a path ending in .mpd takes the DASH branch
        // and one ending in .m3u8 takes the HLS branch.
        return when (Util.inferContentType(uri)) {
            C.TYPE_DASH -> DashMediaSource.Factory(
                DefaultDataSourceFactory(context, "exoplayer-sample")
            )
                .createMediaSource(item)
            C.TYPE_HLS -> HlsMediaSource.Factory(DefaultHttpDataSource.Factory()).createMediaSource(
                MediaItem.fromUri(uri)
            )
            C.TYPE_OTHER -> {
                if (uri.toString().split(":")[0] == "http") {
                    ProgressiveMediaSource.Factory(
                        DefaultDataSourceFactory(context, "exoplayer-sample")
                    )
                        .createMediaSource(MediaItem.fromUri(Uri.parse(uri.toString().replace("https", "http"))))
                } else {
                    ProgressiveMediaSource.Factory(
                        DefaultDataSourceFactory(context, "exoplayer-sample")
                    )
                        .createMediaSource(item)
                }

            }
            else -> {
                // Every other inferred type, such as SmoothStreaming, is played as a progressive
                // source.
                ProgressiveMediaSource.Factory(
                    DefaultDataSourceFactory(context, "exoplayer-sample")
                )
                    .createMediaSource(item)
            }
        }
    }

    inner class PlayerNotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // When the player notification is removed, the service leaves the foreground and
            // removes its notification.
            stopForeground(true)
        }

    }

    // Lets ImaService drive the shared exoPlayer for ads without owning it.
    inner class SharedAudioPlayer {
        // Claim the audio player so it can be used for an ad.
        fun claim() {
            isAdPlaying = true
            // Content is paused, not stopped, so its media source stays set for release to prepare
            // again.
            exoPlayer?.playWhenReady = false
        }

        // Release the audio player so it can be used by ExoPlayer again.
        fun release() {
            if (isAdPlaying) {
                isAdPlaying = false
                playStation = PlayerApp.appInstance.secondPlayStation
                exoPlayer?.prepare()
                exoPlayer?.playWhenReady = true
            }
        }

        /**
         * A null mediaSource prepares again whatever source is already set.
         */
        fun prepare(mediaSource: MediaSource?) {

            if (mediaSource != null) {
                exoPlayer?.setMediaSource(mediaSource)
            }
            exoPlayer?.prepare()
        }

        fun addAnalyticsListener(adsLoader: AnalyticsListener?) {
            if (adsLoader != null) {
                exoPlayer?.addAnalyticsListener(adsLoader)
            }
        }

        fun getPlayer(): ExoPlayer? {
            return exoPlayer
        }
    }


    override fun onDestroy() {

        // Stops, releases and clears the player in that order, so the next onCreate builds a new
        // one.
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
        notificationManager?.hideNotification()
        super.onDestroy()
    }

    override fun getMetadata(player: Player): MediaMetadataCompat {
        Log.e("PlayerService", "getMetadata ${currentItem.description.title}")

        // For an item whose mediaId is "Episode Details", an IO coroutine waits for the bitmap
        // from PlayerServiceLoadPodcastLogoClosure and then runs
        // PlayerServiceSetPodcastMetadataClosure on Main with it. This call does not wait for it
        // and returns the current currentItem.
        if (currentItem.description.mediaId == "Episode Details")
            // This scope is new on each call and is not tied to serviceJob.
            CoroutineScope(Dispatchers.IO).launch {
                val bm = AtomicReference<Bitmap?>()
                bm.set(async(block = PlayerServiceLoadPodcastLogoClosure()).await())
                withContext(Dispatchers.Main, PlayerServiceSetPodcastMetadataClosure(this@PlayerService, bm))
            }

        // Reads the companion's last constructed service, which is not necessarily this object.
        val displayIcon = playerServiceInstance.currentItem.getBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON)
        if (displayIcon != null) {
            if (displayIcon.toString() != null) {

                CoroutineScope(Dispatchers.IO).launch(block = PlayerServiceDoNothingClosure())
            }
        }

        Log.e("currentItem 2", player.mediaMetadata.title.toString())

        return currentItem
    }

    fun counter() {
        // A 60 second timer that ticks each second. It runs only after a caller starts it, and
        // when it finishes it sets the app's isPrerollDone to false.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                PlayerApp.appInstance.isPrerollDone = false
            }
        }

    }


    override fun onLowMemory() {
        Log.e("PlayerService", "onLowMemory")
        super.onLowMemory()
    }

}
