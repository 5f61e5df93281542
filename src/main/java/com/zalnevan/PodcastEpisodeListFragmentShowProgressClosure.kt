/*
 * Pushes playback progress to the seek bar on the main thread and skips values equal to the last
 * one shown, which is kept in an AtomicReference across calls.
 */
package com.zalnevan

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastEpisodeListFragmentShowProgressClosure(
    private val progress: AtomicReference<Int?>,
    private val fragment: PodcastEpisodeListFragment
) : suspend (Int) -> Unit {
    override suspend operator fun invoke(newProgress: Int) {
        // Only touch the seek bar when the reported position actually changed
        if (progress.get() != newProgress) {
            withContext(Dispatchers.Main) {
                fragment.fragmentEpisodesBinding?.seekBar?.progress = newProgress
                // The value is recorded only after the seek bar update, so 42 arriving right after
                // 42 is skipped.
                progress.set(newProgress)
            }
        }
    }
}
