package com.renlelix.common

import kotlinx.coroutines.CoroutineScope

// Reads the player's current position, or 0 when there is no player.
internal class MediaServiceConnectionReadPlayerPositionClosure : suspend (CoroutineScope) -> Long {
    /**
     * A missing service or player holder also gives 0, not only a missing player.
     */
    override suspend fun invoke(scope: CoroutineScope): Long {
        return mediaService?.playerHolder?.player?.currentPosition?:0L
    }
}
