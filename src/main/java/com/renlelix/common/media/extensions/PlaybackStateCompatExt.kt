/*
 * Adds extension properties that turn a PlaybackStateCompat's state code and action bitmask into
 * booleans, a readable name and an estimated position. It also adds a builder lambda that installs
 * a fixed action set, plus two extra action flags. Every boolean check masks the actions field
 * with bitwise and, so the results follow whatever flags the builder lambda sets.
 */
package com.renlelix.common.media.extensions

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Useful extensions for [PlaybackStateCompat].
 */
inline val PlaybackStateCompat.isPrepared
    /**
     * True for buffering, playing or paused; stopped, none, error and any other state give false.
     */
    inline get() = state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING ||
            state == PlaybackStateCompat.STATE_PAUSED

/**
 * Buffering counts as playing here, whereas currentPlayBackPosition extrapolates only in
 * STATE_PLAYING.
 */
inline val PlaybackStateCompat.isPlaying
    inline get() = state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING

/**
 * Play is enabled by an explicit ACTION_PLAY bit, or by the ACTION_PLAY_PAUSE toggle while paused;
 * setActions sets only the toggle, so with those flags this is true only in STATE_PAUSED.
 */
inline val PlaybackStateCompat.isPlayEnabled
    inline get() = actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && state == PlaybackStateCompat.STATE_PAUSED)

inline val PlaybackStateCompat.isPauseEnabled
    /**
     * This mirrors isPlayEnabled: under setActions the toggle enables pause only while buffering
     * or playing, so exactly one of play and pause is enabled in those three states.
     */
    inline get() = actions and PlaybackStateCompat.ACTION_PAUSE != 0L ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                    (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING))

inline val PlaybackStateCompat.isSkipToNextEnabled
    inline get() = actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L

inline val PlaybackStateCompat.isSkipToPreviousEnabled
    inline get() = actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L

inline val PlaybackStateCompat.isRatingEnabled
    inline get() = actions and PlaybackStateCompat.ACTION_SET_RATING != 0L

/** Applies the default set of supported transport actions to a state builder. */
val setActions: PlaybackStateCompat.Builder.() -> Unit
    get() = {
        this.setActions(
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_SET_RATING or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        )
    }

inline val PlaybackStateCompat.stateName
    get() = when (state) {
        // Any state code not listed, such as STATE_CONNECTING, falls through to UNKNOWN_STATE.
        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
        else -> "UNKNOWN_STATE"
    }

/**
 * Estimates the current position while playing, extrapolating from the last reported
 * position by the elapsed time and the playback speed.
 */
inline val PlaybackStateCompat.currentPlayBackPosition: Long
    get() = if (state == PlaybackStateCompat.STATE_PLAYING) {
        // Example: position 10000 ms, last update at elapsed time 5000, now 7000, speed 1.0 gives
        // 12000; at speed 2.0 the result is 14000.
        val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
        (position + (timeDelta * playbackSpeed)).toLong()
    } else {
        // While buffering, paused or in any other state, the last reported position is returned
        // unchanged.
        position
    }

/** Custom action flags for thumbs down / thumbs up, above the framework's action bits. */
inline val PlaybackStateCompat.ACTION_THUMB_DOWN: Long
    get() = 1L shl 33

/**
 * Thumb up is one bit below thumb down, and each flag is a single bit, so they combine with the
 * action flags by or and are tested with and.
 */
inline val PlaybackStateCompat.ACTION_THUMB_UP: Long
    get() = 1L shl 32
