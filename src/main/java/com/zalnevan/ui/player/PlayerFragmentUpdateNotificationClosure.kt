/*
 * Refreshes the media notification's data, doing nothing when the media service or its
 * notification manager is null.
 */
package com.zalnevan.ui.player

import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope

internal class PlayerFragmentUpdateNotificationClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mediaService?.notificationManager?.updateNotificationData()
    }
}
