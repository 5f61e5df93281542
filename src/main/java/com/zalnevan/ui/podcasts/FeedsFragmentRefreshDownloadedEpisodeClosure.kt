/*
 * Wraps a redraw of one episodesAdapter row as a suspend block for a coroutine.
 */
package com.zalnevan.ui.podcasts

import kotlinx.coroutines.CoroutineScope

internal class FeedsFragmentRefreshDownloadedEpisodeClosure(
    private val fragment: FeedsFragment,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Adapter notifications belong on the main thread; position must be valid.
        fragment.episodesAdapter.notifyItemChanged(position)
    }
}
