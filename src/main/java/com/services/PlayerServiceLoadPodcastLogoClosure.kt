package com.services

import android.graphics.Bitmap

import com.utils.Util

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the podcast logo as a bitmap when it is an http(s) address, otherwise yields null.
 */
internal class PlayerServiceLoadPodcastLogoClosure : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        return if (!PlayerService.playerServiceInstance.podcast?.logo.isNullOrBlank() &&
            PlayerService.playerServiceInstance.podcast?.logo?.startsWith("http") == true) {
            Util.getBitmapFromURL(PlayerService.playerServiceInstance.podcast?.logo)
        } else {
            null
        }
    }
}
