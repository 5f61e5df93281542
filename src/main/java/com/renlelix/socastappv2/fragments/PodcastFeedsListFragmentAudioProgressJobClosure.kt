/*
 * Collects the current player's audio progress from mediaService and writes each changed value to
 * the fragment's seek bar; it does nothing if the service, holder or player is null.
 */
package com.renlelix.socastappv2.fragments

import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * Update the SeekBar with the Progress of the currently played Audio
 * through mediaService
 */
internal class PodcastFeedsListFragmentAudioProgressJobClosure(
    private val fragment: PodcastFeedsListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Last value written to the seek bar; starting at 0 means an initial emitted 0 is skipped.
        var progress = 0
        mediaService?.playerHolder?.player?.let { player ->
            mediaService?.audioProgress(player)?.collectLatest {
                // Skips repeated values, so emissions 5, 5, 6 write to the seek bar only twice.
                if (progress != it) {
                    withContext(Dispatchers.Default) {
                        fragment.fragmentPodcastsBinding.seekBar.progress = it
                        progress = it
                    }
                }
            }
        }
    }
}
