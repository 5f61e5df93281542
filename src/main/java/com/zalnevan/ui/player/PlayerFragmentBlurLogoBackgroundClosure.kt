/*
 * Loads a bitmap from the main data's logo URL and draws a blurred copy of it into the player's
 * blurryImage view.
 */
package com.zalnevan.ui.player

import com.renlelix.common.getBitmapFromURL
import com.renlelix.common.objects.SettingsDataManager
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerFragmentBlurLogoBackgroundClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = getBitmapFromURL(SettingsDataManager.getMainData()?.logo)
        bitmap?.let {
            // The view is touched on the main thread, while the loading above stays on the
            // caller's dispatcher.
            withContext(Dispatchers.Main) {
                Blurry.with(fragment.requireContext())
                    .from(bitmap)
                    .into(fragment.fragmentPlayerBinding.blurryImage)
                // The bitmap is recycled after into(), so it must not be used past this point.
                it.recycle()
            }

        }
    }
}
