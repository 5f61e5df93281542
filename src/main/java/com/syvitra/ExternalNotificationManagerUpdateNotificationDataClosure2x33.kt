package com.syvitra

import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerUpdateNotificationDataClosure2x33(
    private val manager: ExternalNotificationManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.notificationListener.onNotificationPosted(
            NOW_PLAYING_NOTIFICATION_ID,
            manager.notificationCompatBuilder.build(),
            true
        )
    }
}
