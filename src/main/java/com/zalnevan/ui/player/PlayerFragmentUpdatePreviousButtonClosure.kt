/*
 * Suspend function object for the previous button; with no media service or player holder the skip
 * does not happen, and the scope goes unused.
 */
package com.zalnevan.ui.player

import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope

/**
 * Skip previous button handler
 */
internal class PlayerFragmentUpdatePreviousButtonClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mediaService?.playerHolder?.skipPreviousPlaying()
    }
}
