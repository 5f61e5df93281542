package com.renlelix.common.media.extensions

import android.support.v4.media.MediaMetadataCompat

/**
 * Useful extensions for [MediaMetadataCompat].
 */
inline val MediaMetadataCompat.id: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
