package com.drasaRa

import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings

// Tints the like button with the accent color of each emitted settings value.
internal class MusicViewHolderShowLikedTintClosure(
    private val holder: MusicViewHolder
) : suspend (AppSettings) -> Unit {
    /**
     * Switching to Main is needed because the settings flow is collected on IO.
     */
    override suspend fun invoke(settings: AppSettings) {
        withContext(Dispatchers.Main) { holder.imgLike.setColorFilter(Color.parseColor(settings.generalAccentColor)) }
    }
}
