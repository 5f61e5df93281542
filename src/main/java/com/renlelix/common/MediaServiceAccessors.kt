package com.renlelix.common

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat

import androidx.lifecycle.MutableLiveData

// Accessor functions over the service-wide state declared in MediaServiceKt.kt.

fun getMediaService(): MediaService? = mediaService

fun setMediaService(service: MediaService?) {
    mediaService = service
}

fun getCurrentItem(): MediaMetadataCompat = currentItem

fun getCurrentItemUri(): MutableLiveData<Uri> = currentItemUri
