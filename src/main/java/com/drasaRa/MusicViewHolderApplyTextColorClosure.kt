/*
 * Suspending callback that receives an AppSettings value and, on the main thread, paints the
 * holder's four text views and both rating icons in the settings' default text color.
 */
package com.drasaRa

import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings

internal class MusicViewHolderApplyTextColorClosure(private val holder: MusicViewHolder) : suspend (AppSettings) -> Unit {
    override suspend fun invoke(settings: AppSettings) {
        // Views may only be changed on the main thread, so the work is moved there whatever
        // dispatcher delivers the settings.
        withContext(Dispatchers.Main) {
            with(holder) {
                // Color.parseColor throws IllegalArgumentException for an unparseable string,
                // which would stop the remaining views from being painted.
                songTitleTextView.setTextColor(Color.parseColor(settings.generalDefaultTextColor))
                tvTime.setTextColor(Color.parseColor(settings.generalDefaultTextColor))
                tvLikes.setTextColor(Color.parseColor(settings.generalDefaultTextColor))
                tvAlbumTitle.setTextColor(Color.parseColor(settings.generalDefaultTextColor))

                imgLike.setColorFilter(Color.parseColor(settings.generalDefaultTextColor))
                imgDisLike.setColorFilter(Color.parseColor(settings.generalDefaultTextColor))
            }
        }

    }
}
