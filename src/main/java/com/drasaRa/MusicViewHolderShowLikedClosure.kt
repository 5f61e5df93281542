/*
 * Puts the holder into its rated state: dims dislike unless liking is disabled, feeds every
 * settings value to MusicViewHolderShowLikedTintClosure, and blocks clicks on both icons.
 */
package com.drasaRa

import com.renlelix.common.enums.RatingEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Locks both rating buttons and keeps reacting to app settings changes in the background
internal class MusicViewHolderShowLikedClosure(private val holder: MusicViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(holder) {
            if(ratingLike!=RatingEnum.LIKEISDISABLED) {
                imgDisLike.alpha = 0.25f
            }

            // The new scope is not tied to the caller, so collection outlives invoke;
            // collectLatest cancels an unfinished tint when newer settings arrive.
            CoroutineScope(Dispatchers.IO).launch {
                appSettingsDataStoreManager.getAppSettingsFromDataStore().collectLatest(MusicViewHolderShowLikedTintClosure(holder))
            }

            // Clicks are blocked at once, without waiting for the first settings value.
            imgDisLike.isClickable = false
            imgLike.isClickable = false
        }
    }
}
