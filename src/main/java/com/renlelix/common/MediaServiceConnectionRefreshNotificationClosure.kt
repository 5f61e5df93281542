package com.renlelix.common

import kotlinx.coroutines.CoroutineScope

// Refreshes the notification; yields null when the service or its notification manager is missing.
internal class MediaServiceConnectionRefreshNotificationClosure : suspend (CoroutineScope) -> Unit? {
    /**
     * Returning Unit instead of null tells the caller that the update actually ran.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val notificationManager = mediaService?.notificationManager ?: return null
        notificationManager.updateNotificationData()
        return Unit
    }
}
