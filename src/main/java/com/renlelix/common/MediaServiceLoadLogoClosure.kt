package com.renlelix.common

import android.graphics.Bitmap

import com.renlelix.common.models.Players

import kotlinx.coroutines.CoroutineScope

//Loads the logo of the given player as a bitmap
internal class MediaServiceLoadLogoClosure(
    private val players: Players
) : suspend (CoroutineScope) -> Bitmap? {
    /**
     * Returns null when getBitmapFromURL yields nothing, so callers must provide their own
     * fallback.
     */
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        return getBitmapFromURL(players.logo)
    }
}
