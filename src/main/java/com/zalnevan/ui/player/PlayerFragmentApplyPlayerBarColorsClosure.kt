/*
 * Suspend function object that keeps the player bar colour variables on the binding in step with
 * the stored app settings, applying each new settings emission for as long as the calling
 * coroutine runs.
 */
package com.zalnevan.ui.player

import android.graphics.Color
import android.text.TextUtils
import com.renlelix.common.databinding.FragmentPlayerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects AppSettings from the DataStore within the current coroutine
 * and updates the player bar UI settings based on the collected values.
 */
internal class PlayerFragmentApplyPlayerBarColorsClosure(
    private val fragment: PlayerFragment,
    private val fragmentPlayerBinding: FragmentPlayerBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest suspends until the flow ends or the coroutine is cancelled, and a null
        // manager or flow makes invoke return at once.
        fragment.appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appSettings ->

            if (!TextUtils.isEmpty(appSettings.playerBarBackgroundColor))
                // TextUtils.isEmpty is also true for null, so a missing value keeps the colour
                // already on the binding; for example "#FF0000" becomes the int 0xFFFF0000.
                fragmentPlayerBinding.playerBarBackgroundColor = Color.parseColor(appSettings.playerBarBackgroundColor)

            if (!TextUtils.isEmpty(appSettings.playerBarProgressBarColor))
                fragmentPlayerBinding.progressBarColor = Color.parseColor(appSettings.playerBarProgressBarColor)

            if (!TextUtils.isEmpty(appSettings.playerBarTextColor))
                fragmentPlayerBinding.playerBarTextColor = Color.parseColor(appSettings.playerBarTextColor)

            if (!TextUtils.isEmpty(appSettings.playerBarBorderColor))
                fragmentPlayerBinding.playerBarBorderColor = Color.parseColor(appSettings.playerBarBorderColor)
        }
    }
}
