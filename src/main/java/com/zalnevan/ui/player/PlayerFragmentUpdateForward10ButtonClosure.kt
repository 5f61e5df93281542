/*
 * Suspend lambda class that asks the media service's player holder to fast forward, doing nothing
 * when either is null.
 */
package com.zalnevan.ui.player

import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope

/**
 * Fast forward button handler
 */
internal class PlayerFragmentUpdateForward10ButtonClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mediaService?.playerHolder?.fastForwardPlaying()
    }
}
