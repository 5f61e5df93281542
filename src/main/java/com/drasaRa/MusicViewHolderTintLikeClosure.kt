/*
 * Sets the holder's like icon to the accent color of each settings value, switching to the main
 * thread before touching the view.
 */
package com.drasaRa

import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings

internal class MusicViewHolderTintLikeClosure(
    private val holder: MusicViewHolder
) : suspend (AppSettings) -> Unit {
    override suspend fun invoke(settings: AppSettings) {
        withContext(Dispatchers.Main) {
            // Color.parseColor throws IllegalArgumentException for an unrecognized color string,
            // and that exception propagates out of invoke.
            holder.imgLike.setColorFilter(Color.parseColor(settings.generalAccentColor))
        }
    }
}
