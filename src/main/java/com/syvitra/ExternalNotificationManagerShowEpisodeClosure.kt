/*
 * Refreshes the shared notification with the current item's episode title, subtitle and bitmap,
 * then posts it under the now-playing id. It also returns the posted Notification, which
 * updateNotificationData does not use.
 */
package com.syvitra

import android.app.Notification
import com.renlelix.common.R
import com.renlelix.common.currentItem
import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerShowEpisodeClosure(
    private val manager: ExternalNotificationManager
) : suspend (CoroutineScope) -> Notification {

    override suspend fun invoke(scope: CoroutineScope): Notification {
        val notificationCompatBuilder = manager.notificationCompatBuilder

        // Falls back to the advertisement label when the current item has no title
        val title = if (!currentItem.description.title.isNullOrEmpty()) {
            currentItem.description.title
        } else {
            manager.context.getString(R.string.advertisement_text)
        }

        notificationCompatBuilder.setContentTitle(title)
        notificationCompatBuilder.setContentText(currentItem.description.subtitle)
        if (currentItem.description.iconBitmap != null) {
            notificationCompatBuilder.setLargeIcon(currentItem.description.iconBitmap)
        }

        // Built once, so the notification that is posted and the one that is returned are the same
        // object.
        val notification = notificationCompatBuilder.build()

        manager.notificationManager.notify(NOW_PLAYING_NOTIFICATION_ID, notification)

        return notification
    }
}
