/*
 * Loads the bitmap for the song image URL held in imageLatest and, if one is obtained, runs
 * PlayerFragmentBlurSongBackgroundClosure with it on the main thread.
 */
package com.zalnevan.ui.player

import android.graphics.Bitmap
import com.renlelix.common.getBitmapFromURL
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerFragmentLoadSongBackgroundClosure(
    private val imageLatest: AtomicReference<String?>,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The URL is read only once, so later changes to imageLatest don't affect this run; the
        // AtomicReference carries the bitmap to the blur closure.
        val bitmap = AtomicReference<Bitmap?>(getBitmapFromURL(imageLatest.get()))
        if (bitmap.get() != null) {
            withContext(Dispatchers.Main, PlayerFragmentBlurSongBackgroundClosure(fragment, bitmap))
        }
    }
}
