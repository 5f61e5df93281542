package com.zalnevan.ui.player

import com.renlelix.common.currentItem
import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope

/**
 * Rewind button handler; does nothing while an episode is playing
 */
internal class PlayerFragmentUpdateBack10ButtonClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (currentItem.description.mediaId != "Episode Details") {
            mediaService?.playerHolder?.onRewind()
        }
    }
}
