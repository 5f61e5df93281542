package com.renlelix.common

import android.content.Intent
import android.media.AudioTrack
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaController

/**
 * Robolectric's media controllers drop what they send to their session. These hand transport controls and media
 * buttons to the media service's session, as Android's session service does, so its callback runs on its thread.
 */
private fun dispatch(name: String, vararg args: Pair<Class<*>, Any?>) {
    // With no media service session the command is dropped.
    val session = mediaService?.session?.mediaSession as? MediaSession ?: return
    // The caller is the app's own package, process and user.
    val caller = MediaSessionManager.RemoteUserInfo("com.renlelix.radiofmm.kbvbhd2", Process.myPid(), Process.myUid())
    // The session's dispatch methods take the caller first and then the arguments; the signature
    // comes from the declared types, so null arguments still find the method.
    val types = arrayOf(MediaSessionManager.RemoteUserInfo::class.java, *args.map { it.first }.toTypedArray())
    MediaSession::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }
        .invoke(session, caller, *args.map { it.second }.toTypedArray())
}

@Implements(MediaController.TransportControls::class)
class ShadowTransportControls {
    @Implementation protected fun play() = dispatch("dispatchPlay")
    @Implementation protected fun pause() = dispatch("dispatchPause")
    @Implementation protected fun stop() = dispatch("dispatchStop")
    @Implementation protected fun skipToNext() = dispatch("dispatchNext")
    @Implementation protected fun skipToPrevious() = dispatch("dispatchPrevious")
    @Implementation protected fun fastForward() = dispatch("dispatchFastForward")
    @Implementation protected fun rewind() = dispatch("dispatchRewind")
    @Implementation protected fun playFromMediaId(mediaId: String?, extras: Bundle?) =
        dispatch("dispatchPlayFromMediaId", String::class.java to mediaId, Bundle::class.java to extras)
    @Implementation protected fun playFromSearch(query: String?, extras: Bundle?) =
        dispatch("dispatchPlayFromSearch", String::class.java to query, Bundle::class.java to extras)
    @Implementation protected fun sendCustomAction(action: String?, args: Bundle?) =
        dispatch("dispatchCustomAction", String::class.java to action, Bundle::class.java to args)
}

@Implements(MediaController::class)
class ShadowSessionController : ShadowMediaController() {
    @Implementation protected fun dispatchMediaButtonEvent(event: KeyEvent): Boolean {
        dispatch("dispatchMediaButton", Intent::class.java to Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event))
        // Reports the button as handled.
        return true
    }
}

/**
 * Robolectric's audio tracks report every frame written as played at once, so a stream would end as soon as it is
 * loaded: this one plays the frames at the track's rate on the clock while the track plays.
 */
@Implements(AudioTrack::class)
class ShadowPacedAudioTrack : ShadowAudioTrack() {
    /**
     * ShadowAudioTrack keeps the track it shadows in a private field.
     */
    private val track: AudioTrack get() = ShadowAudioTrack::class.java.getDeclaredField("audioTrack").apply { isAccessible = true }.get(this) as AudioTrack
    private var playedMs = 0L
    private var last = 0L

    @Implementation override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        // Only time spent playing counts; last still moves while paused, so a pause adds nothing.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) playedMs += now - last
        last = now
        // At 44100 Hz, 500 ms played gives 22050 frames, capped by the frames written so far.
        return minOf(super.getPlaybackHeadPosition().toLong(), playedMs * track.sampleRate / 1000).toInt()
    }

    @Implementation override fun flush() {
        // Restarts the played time, so after a flush the position counts from zero.
        playedMs = 0
        super.flush()
    }
}
