/*
 * Tints the holder's dislike icon with the accent color of the AppSettings captured when the
 * closure was built.
 */
package com.drasaRa

import android.graphics.Color
import kotlinx.coroutines.CoroutineScope
import unnamed.AppSettings

internal class MusicViewHolderTintDislikeClosure(private val holder: MusicViewHolder, private val appSettings: AppSettings) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // There is no dispatcher switch, so this must run on the main thread.
        holder.imgDisLike.setColorFilter(Color.parseColor(appSettings.generalAccentColor))

    }
}
