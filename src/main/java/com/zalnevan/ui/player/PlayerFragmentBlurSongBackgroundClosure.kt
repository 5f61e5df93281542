package com.zalnevan.ui.player

import android.graphics.Bitmap
import jp.wasabeef.blurry.Blurry
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a blur effect to the song bitmap and recycles the bitmap.
 *
 * @param fragment The PlayerFragment to update.
 * @param bitmap The song bitmap to blur.
 */
internal class PlayerFragmentBlurSongBackgroundClosure(
    private val fragment: PlayerFragment,
    private val bitmap: AtomicReference<Bitmap?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Needs a non-null bitmap in the reference and must run on the main thread. The !! below
     * throws if the reference is empty.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Blurry.with(fragment.requireContext()).from(bitmap.get())
            .into(fragment.fragmentPlayerBinding.blurryImage)
        // Recycle comes after the blur has read the bitmap.
        bitmap.get()!!.recycle()
    }
}
