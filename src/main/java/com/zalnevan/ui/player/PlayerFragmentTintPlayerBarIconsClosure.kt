/*
 * Keeps the play icon tint, the seek bar progress colour and the play button background in step
 * with app settings, reapplying them on each new settings emission until the coroutine is
 * cancelled.
 */
package com.zalnevan.ui.player

import android.graphics.Color
import android.graphics.PorterDuff
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class PlayerFragmentTintPlayerBarIconsClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appSettings ->
            if (!appSettings.playerBarIconColor.isNullOrBlank()) {
                // The icon colour check uses isNullOrBlank and skips whitespace-only values, while
                // the two checks below reject only null or empty strings.
                fragment.fragmentPlayerBinding.ivBottomPlay.setColorFilter(
                    Color.parseColor(appSettings.playerBarIconColor)
                )
            }
            if (!appSettings.playerBarProgressBarColor.isNullOrEmpty()) {
                // SRC_IN keeps the drawable's shape and replaces its colour with the setting, and
                // a null progressDrawable skips the call.
                fragment.fragmentPlayerBinding.seekBar.progressDrawable?.setColorFilter(
                    Color.parseColor(appSettings.playerBarProgressBarColor),
                    PorterDuff.Mode.SRC_IN
                )
            }
            if (!appSettings.playerBarIconBackgroundColor.isNullOrEmpty()) {
                fragment.fragmentPlayerBinding.ivBottomPlayBackground.setBackgroundColor(
                    Color.parseColor(appSettings.playerBarIconBackgroundColor)
                )
            }
        }
    }
}
