/*
 * Suspend lambda class that sends a thumbs-down rating through the media service's callbackCompat,
 * then dims the like icon and makes both icons unclickable.
 */
package com.zalnevan.ui.player

import android.support.v4.media.RatingCompat
import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope

/**
 * Rates the current track thumbs down and disables both rating buttons
 */
internal class PlayerFragmentUpdateDisLikeButtonClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If mediaService or callbackCompat is null, no rating is sent, but the icons below still
        // change.
        mediaService?.callbackCompat?.onSetRating(RatingCompat.newThumbRating(false))
        fragment.fragmentPlayerBinding.imgLike.alpha = 0.25f
        fragment.fragmentPlayerBinding.imgDisLike.alpha = 1f
        fragment.fragmentPlayerBinding.imgLike.isClickable = false
        fragment.fragmentPlayerBinding.imgDisLike.isClickable = false
    }
}
