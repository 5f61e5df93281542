/*
 * Switches the shared notification to advertisement mode. The title becomes the advertisement
 * string, the text becomes the main data's name, and the notification is reposted under the
 * now-playing id.
 */
package com.syvitra

import com.renlelix.common.R
import com.renlelix.common.currentItem
import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.CoroutineScope

internal class ExternalNotificationManagerShowAdvertisementClosure(
    private val manager: ExternalNotificationManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val notificationCompatBuilder = manager.notificationCompatBuilder

        notificationCompatBuilder.setContentTitle(manager.context.getString(R.string.advertisement_text))
        notificationCompatBuilder.setContentText(SettingsDataManager.getMainData()?.name)

        // Without a bitmap, the large icon from an earlier update stays on the shared builder.
        if (currentItem.description.iconBitmap != null) {
            notificationCompatBuilder.setLargeIcon(currentItem.description.iconBitmap)
        }

        manager.notificationManager.notify(NOW_PLAYING_NOTIFICATION_ID, notificationCompatBuilder.build())
    }
}
