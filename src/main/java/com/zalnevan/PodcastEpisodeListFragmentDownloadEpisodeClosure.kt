/*
 * Starts a local download of one episode through the fragment's view model.
 */
package com.zalnevan

import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.ItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class PodcastEpisodeListFragmentDownloadEpisodeClosure(
    private val fragment: PodcastEpisodeListFragment,
    private val episode: ItemModel
) : suspend (CoroutineScope) -> Deferred<ResultStatus> {
    override suspend operator fun invoke(scope: CoroutineScope): Deferred<ResultStatus> {
        // Returns the Deferred without awaiting it, so the caller decides when to wait for the
        // status.
        return fragment.podcastViewModel.downloadEpisodeLocally(episode)
    }
}
