package com.zalnevan.ui.player

import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * Collects the audio progress of the current player and mirrors it in the SeekBar.
 *
 * @param fragment The PlayerFragment to update.
 */
internal class PlayerFragmentAudioProgressJobClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var progress = 0
        mediaService?.playerHolder?.player?.also {
            mediaService?.audioProgress(it)?.collectLatest { newProgress ->
                // Only touch the SeekBar when the value actually changed
                if (progress != newProgress) {
                    withContext(Dispatchers.Default) {
                        fragment.fragmentPlayerBinding?.seekBar?.progress = newProgress
                        progress = newProgress
                    }
                }
            }
        }
    }
}
