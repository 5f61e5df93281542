/*
 * Redraws one row of the fragment's episode adapter at a fixed position.
 */
package com.zalnevan

import kotlinx.coroutines.CoroutineScope

class PodcastEpisodeListFragmentRefreshDownloadedEpisodeClosure(
    private val fragment: PodcastEpisodeListFragment,
    private val position: Int
) : suspend (CoroutineScope) -> Unit? {
    override suspend operator fun invoke(scope: CoroutineScope): Unit? {
        // Yields null instead of Unit when the fragment has no adapter.
        return fragment.episodesAdapter?.notifyItemChanged(position)
    }
}
