/*
 * Empties the shared builder's action list, calling clearActions and also clearing mActions
 * directly, then reposts the now-playing notification without buttons.
 */
package com.syvitra

import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerClearActionsClosure(
    private val manager: ExternalNotificationManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val notificationCompatBuilder = manager.notificationCompatBuilder
        notificationCompatBuilder.clearActions()
        notificationCompatBuilder.mActions.clear()

        manager.notificationManager.notify(NOW_PLAYING_NOTIFICATION_ID, notificationCompatBuilder.build())
    }
}
