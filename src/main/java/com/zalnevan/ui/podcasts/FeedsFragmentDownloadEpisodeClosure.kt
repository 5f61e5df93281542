/*
 * Wraps podcastViewModel.downloadEpisodeLocally for one item as a suspend block taking a
 * CoroutineScope, so it can be a coroutine builder's block.
 */
package com.zalnevan.ui.podcasts

import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.ItemModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class FeedsFragmentDownloadEpisodeClosure(
    private val fragment: FeedsFragment,
    private val item: ItemModel
) : suspend (CoroutineScope) -> Deferred<ResultStatus> {

    override suspend fun invoke(scope: CoroutineScope): Deferred<ResultStatus> {
        // The Deferred is returned unawaited; callers await it for the ResultStatus.
        return fragment.podcastViewModel.downloadEpisodeLocally(item)
    }
}
