/*
 * Turns an integer "like" extra on a received broadcast into a thumb rating sent to the shared
 * mediaService's callbackCompat on an IO coroutine; 45 rates thumbs up, 46 thumbs down, and other
 * values are ignored.
 */
package com.taldetia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.RatingCompat
import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaControlBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.extras?.let { extras ->
            var isliked = -1
            // Without the key, isliked stays -1 and no rating is sent.
            if (extras.containsKey("like"))
                isliked = extras.getInt("like")
            //Things that need to be done on like here
            if (isliked == 45) {
                // Each broadcast starts a new unscoped coroutine; nothing happens if mediaService
                // or callbackCompat is null.
                CoroutineScope(Dispatchers.IO).launch {
                    mediaService?.callbackCompat?.onSetRating(RatingCompat.newThumbRating(true))
                }
            }
            else if (isliked == 46) {
                CoroutineScope(Dispatchers.IO).launch {
                    mediaService?.callbackCompat?.onSetRating(RatingCompat.newThumbRating(false))
                }
            }
        }
    }
}
