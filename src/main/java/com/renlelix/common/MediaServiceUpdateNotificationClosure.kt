/*
 * Coroutine body that refreshes the service notification's data through its notification manager
 * and does nothing else.
 */
package com.renlelix.common

import kotlinx.coroutines.CoroutineScope

internal class MediaServiceUpdateNotificationClosure(
    private val mediaService: MediaService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mediaService.notificationManager.updateNotificationData()
    }
}
