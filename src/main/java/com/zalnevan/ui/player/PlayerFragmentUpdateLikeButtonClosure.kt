/*
 * Suspend function object run in a coroutine for the player's like button; the scope is not used.
 */
package com.zalnevan.ui.player

import android.support.v4.media.RatingCompat
import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope

/**
 * Rates the current track thumbs up and disables both rating buttons
 */
internal class PlayerFragmentUpdateLikeButtonClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no media service the rating is skipped, but the buttons are still changed.
        mediaService?.callbackCompat?.onSetRating(RatingCompat.newThumbRating(true))
        fragment.fragmentPlayerBinding.imgLike.alpha = 1f
        // Dislike is dimmed to a quarter and both buttons stop taking taps.
        fragment.fragmentPlayerBinding.imgDisLike.alpha = 0.25f
        fragment.fragmentPlayerBinding.imgLike.isClickable = false
        fragment.fragmentPlayerBinding.imgDisLike.isClickable = false
    }
}
