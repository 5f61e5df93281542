/*
 * Builds the shared builder's current state and hands it to the player notification listener as
 * ongoing under the now-playing id; the system notification manager is not called here.
 */
package com.syvitra

import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerPostNotificationClosure(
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
