/*
 * Turns broadcast intents with custom media actions into calls on the shared mediaService's
 * callbackCompat, so playback can be driven from outside the session. A null intent, an unlisted
 * action, or a null mediaService or callbackCompat does nothing.
 */
package com.renlelix.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.RatingCompat

class MediaBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Actions must match these literals exactly; next and previous use dots, the rest
        // underscores.
        when (intent?.action) {
            "com.socastappv2.common.custom.action.next" -> {
                mediaService?.callbackCompat?.onSkipToNext()
            }
            "com.socastappv2.common.custom.action.previous" -> {
                mediaService?.callbackCompat?.onSkipToPrevious()
            }
            "com.socastappv2.common.custom_action_like" -> {
                // Like and dislike both go through onSetRating as a thumb rating: true for like,
                // false for dislike.
                mediaService?.callbackCompat?.onSetRating(RatingCompat.newThumbRating(true))
            }
            "com.socastappv2.common.custom_action_dislike" -> {
                mediaService?.callbackCompat?.onSetRating((RatingCompat.newThumbRating(false)))
            }
            "com.socastappv2.common.custom_action_play" -> {
                mediaService?.callbackCompat?.onPlay()
            }
            "com.socastappv2.common.custom_action_pause" -> {
                mediaService?.callbackCompat?.onPause()
                // Pause alone also hides the notification, after onPause runs.
                mediaService?.notificationManager?.hideNotification()
            }
            "com.socastappv2.common.custom_action_rewind" -> {
                mediaService?.callbackCompat?.onRewind()
            }
            "com.socastappv2.common.custom_action_fast_forward" -> {
                mediaService?.callbackCompat?.onFastForward()
            }
        }
    }

}
