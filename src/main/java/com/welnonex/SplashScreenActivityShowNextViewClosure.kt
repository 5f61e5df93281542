/*
 * After a fixed wait, picks the screen that follows the splash, based on the loaded settings.
 */
package com.welnonex

import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SplashScreenActivityShowNextViewClosure(
    private val activity: SplashScreenActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000L)
        // Any null in the chain gives 0, so the tab bar opens; for example, a duration of 3 shows
        // the splash image first.
        val splashImageDuration = SettingsDataManager.mainData?.splashImage?.duration?: 0
        if (splashImageDuration > 0) activity.showSplashImage() else activity.showTabBarActivity()
    }
}
