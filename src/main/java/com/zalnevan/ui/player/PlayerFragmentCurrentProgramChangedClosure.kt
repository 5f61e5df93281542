package com.zalnevan.ui.player

import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the player logo, blurs it into the background image and recycles the bitmap.
 *
 * @param fragment The PlayerFragment to update.
 */
internal class PlayerFragmentCurrentProgramChangedClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no logo configured, nothing runs and the current background stays.
        SettingsDataManager.playerData?.logo?.let {
            val bitmap = Util.getBitmapFromURL(it)
            withContext(Dispatchers.Main) {
                Blurry.with(fragment.context).from(bitmap).into(fragment.fragmentPlayerBinding.blurryImage)
                // Recycled only after into() returns; recycling earlier would hand a recycled
                // bitmap to the blur.
                bitmap?.recycle()
            }
        }
    }
}
