/*
 * Runs once settings are loaded: it calls showNextView first, then validateCurrentAccountId.
 */
package com.welnonex

import kotlinx.coroutines.CoroutineScope

internal class SplashScreenActivitySettingsLoadedClosure(
    private val activity: SplashScreenActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showNextView()
        activity.validateCurrentAccountId()
    }
}
