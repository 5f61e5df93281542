/*
 * Copies the current item's title, subtitle and bitmap into the shared builder and reposts the
 * now-playing notification. The radio layout calls this after arranging its buttons, and a null
 * bitmap leaves the earlier large icon in place.
 */
package com.syvitra

import com.renlelix.common.currentItem
import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerShowCurrentItemClosure(
    private val manager: ExternalNotificationManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val notificationCompatBuilder = manager.notificationCompatBuilder
        notificationCompatBuilder.setContentTitle(currentItem.description.title)
        notificationCompatBuilder.setContentText(currentItem.description.subtitle)
        if (currentItem.description.iconBitmap != null) {
            notificationCompatBuilder.setLargeIcon(currentItem.description.iconBitmap)
        }

        manager.notificationManager.notify(NOW_PLAYING_NOTIFICATION_ID, manager.notificationCompatBuilder.build())
    }
}
