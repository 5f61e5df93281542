/*
 * init ties an AdsLoader to a display container; requestAds sends an ad tag, and the loaded
 * manager is started on LOADED. IMA drives videoAdPlayer: playAd prepares the ad URL as a
 * progressive source on the shared player, and an analytics listener turns the player's end or
 * error into IMA callbacks. preparedAd links the two, since player events while it is null belong
 * to the stream and are ignored. init must run before requestAds.
 */
package com.services

import android.content.Context
import android.net.Uri

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

/**
 * Audio ads through the IMA SDK, played on the service's shared ExoPlayer: the player is claimed while an ad
 * plays and given back to the stream when IMA asks for the content again.
 */
class ImaService(
    private val context: Context,
    private val dataSourceFactory: DefaultDataSource.Factory,
    private val sharedPlayer: PlayerService.SharedAudioPlayer
) {
    private val sdkFactory = ImaSdkFactory.getInstance()
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null

    /**
     * Callbacks IMA registers; each play, pause, resume, end or error is reported to all of them.
     */
    private val callbacks = ArrayList<VideoAdPlayer.VideoAdPlayerCallback>()
    private var currentAd: AdMediaInfo? = null
    /**
     * The ad loaded into the shared player; null means the player holds the stream.
     */
    private var preparedAd: AdMediaInfo? = null

    // Ad player of the audio display container, backed by the shared ExoPlayer
    private val videoAdPlayer = object : VideoAdPlayer {
        override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            callbacks.add(callback)
        }

        override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            callbacks.remove(callback)
        }

        override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
            // Only records the ad; the media is prepared when playAd comes.
            currentAd = adMediaInfo
        }

        override fun playAd(adMediaInfo: AdMediaInfo) {
            currentAd = adMediaInfo
            // The same ad already prepared means a resume after pauseAd: playback continues where
            // it stopped, and IMA gets onResume instead of onPlay.
            if (preparedAd == adMediaInfo) {
                sharedPlayer.getPlayer()?.playWhenReady = true
                callbacks.forEach { it.onResume(adMediaInfo) }
            } else {
                // Set before preparing, so the listener below treats the coming end or error as
                // this ad's.
                preparedAd = adMediaInfo
                sharedPlayer.prepare(
                    ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(adMediaInfo.url)))
                )
                sharedPlayer.getPlayer()?.playWhenReady = true
                callbacks.forEach { it.onPlay(adMediaInfo) }
            }
        }

        override fun pauseAd(adMediaInfo: AdMediaInfo) {
            sharedPlayer.getPlayer()?.playWhenReady = false
            callbacks.forEach { it.onPause(adMediaInfo) }
        }

        override fun stopAd(adMediaInfo: AdMediaInfo) {
            // Clearing both fields makes a later playAd of the same ad prepare it afresh and stops
            // the listener from reporting.
            sharedPlayer.getPlayer()?.stop()
            currentAd = null
            preparedAd = null
        }

        override fun release() {
        }

        override fun getAdProgress(): VideoProgressUpdate {
            val player = sharedPlayer.getPlayer()
            // Until an ad is prepared and its length known, IMA is told the time is not ready;
            // right after prepare the duration is still C.TIME_UNSET.
            if (preparedAd == null || player == null || player.duration == C.TIME_UNSET) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY
            }
            return VideoProgressUpdate(player.currentPosition, player.duration)
        }

        // Scales player volume from 0..1 to 0..100, so 0.5f gives 50; with no player, 100 is
        // reported.
        override fun getVolume(): Int = ((sharedPlayer.getPlayer()?.volume ?: 1f) * 100).toInt()
    }

    init {
        // End or failure of the ad being played
        sharedPlayer.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
                // Changes while no ad is prepared come from the stream and are not reported.
                val ad = preparedAd ?: return
                if (state == Player.STATE_ENDED) {
                    // Cleared before the callbacks, so a repeated ENDED cannot report the same ad
                    // twice.
                    preparedAd = null
                    callbacks.forEach { it.onEnded(ad) }
                }
            }

            override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
                val ad = preparedAd ?: return
                preparedAd = null
                callbacks.forEach { it.onError(ad) }
            }
        })
    }

    fun getImaVideoAdPlayer(): VideoAdPlayer = videoAdPlayer

    fun init(adDisplayContainer: AdDisplayContainer) {
        val loader = sdkFactory.createAdsLoader(context, sdkFactory.createImaSdkSettings(), adDisplayContainer)
        loader.addAdErrorListener { onAdError(it) }
        // The manager is kept so LOADED, pauseAds and resumeAds can reach it; manager.init loads
        // its ads, and the LOADED event then starts them.
        loader.addAdsLoadedListener { event ->
            val manager = event.adsManager
            adsManager = manager
            manager.addAdErrorListener { onAdError(it) }
            manager.addAdEventListener { onAdEvent(it) }
            manager.init()
        }
        adsLoader = loader
    }

    fun requestAds(adTagUrl: String?) {
        val request = sdkFactory.createAdsRequest()
        request.adTagUrl = adTagUrl
        // Before init, adsLoader is null and the request goes nowhere.
        adsLoader?.requestAds(request)
    }

    fun pauseAds() {
        adsManager?.pause()
    }

    fun resumeAds() {
        adsManager?.resume()
    }

    private fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.LOADED -> adsManager?.start()
            // IMA pauses the content before an ad, so the stream gives up the shared player;
            // CONTENT_RESUME_REQUESTED hands it back.
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> sharedPlayer.claim()
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> sharedPlayer.release()
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                // With every ad done, the manager is destroyed and dropped, so pauseAds and
                // resumeAds do nothing until the next load.
                adsManager?.destroy()
                adsManager = null
            }
            else -> {}
        }
    }

    // A failed ad gives the player back to the stream
    private fun onAdError(event: AdErrorEvent) {
        // The manager is dropped as well, so later pause and resume calls reach nothing.
        adsManager?.destroy()
        adsManager = null
        sharedPlayer.release()
    }
}
