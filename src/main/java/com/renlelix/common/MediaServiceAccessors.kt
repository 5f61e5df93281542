package com.renlelix.common

import android.support.v4.media.MediaMetadataCompat

// Accessor functions over the service-wide state declared in MediaService.kt.

fun getMediaService(): MediaService? = mediaService

/**
 * Passing null clears the shared reference that getMediaService returns.
 */
fun setMediaService(service: MediaService?) {
    mediaService = service
}

fun getCurrentItem(): MediaMetadataCompat = currentItem
