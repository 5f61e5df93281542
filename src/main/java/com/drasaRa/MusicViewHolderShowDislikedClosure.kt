/*
 * Suspendable callback that puts a row's rating icons into the disliked state: it dims the like
 * icon, tints the dislike icon with the accent color from settings, and makes both icons
 * unclickable.
 */
package com.drasaRa

import android.graphics.Color
import com.renlelix.common.enums.RatingEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MusicViewHolderShowDislikedClosure(
    private val holder: MusicViewHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The like icon is dimmed to 25% opacity only when the dislike rating is not the disabled
        // value.
        if (holder.ratingDislike != RatingEnum.DISLIKEISDISABLED) holder.imgLike.alpha = 0.25f

        // Tint the dislike button with the accent color from the stored app settings.
        CoroutineScope(Dispatchers.IO).launch {
            // The collection keeps running, so each new settings emission tints the icon again;
            // the tint runs on Main because views are touched there.
            holder.appSettingsDataStoreManager.getAppSettingsFromDataStore().collectLatest { settings ->
                withContext(Dispatchers.Main) { holder.imgDisLike.setColorFilter(Color.parseColor(settings.generalAccentColor)) }
            }
        }

        // Both icons stop taking clicks, so this row's rating can't be changed.
        holder.imgDisLike.isClickable = false
        holder.imgLike.isClickable = false
    }
}
