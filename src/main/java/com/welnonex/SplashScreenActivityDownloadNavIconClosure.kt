/*
 * Packages one navigation-entry image download as a suspend lambda that a coroutine builder can
 * run.
 */
package com.welnonex

import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.NavDraw
import kotlinx.coroutines.CoroutineScope

internal class SplashScreenActivityDownloadNavIconClosure(
    private val activity: SplashScreenActivity,
    private val navDraw : NavDraw
) : suspend (CoroutineScope) -> ResultStatus? {
    /**
     * Yields null, and downloads nothing, when navbarMenuRepository is null.
     */
    override suspend fun invoke(scope: CoroutineScope): ResultStatus? = activity.navbarMenuRepository?.downloadImage(navDraw)
}
