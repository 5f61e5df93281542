/*
 * Coroutine body that reads an episode from a shared AtomicReference, looks up its stored status
 * by enclosure URL and sets the fragment's download icon to match.
 */
package com.renlelix.socastappv2.fragments

import com.renlelix.common.R
import com.renlelix.common.models.ItemModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Shows the stored download status of the given episode on the download button.
internal class PodcastFeedsListFragmentFeedsSavedEpisodeStatusClosure(
    private val episode: AtomicReference<ItemModel?>,
    private val fragment: PodcastFeedsListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The !! throws if the reference still holds null, so the caller must set it before this
        // runs.
        val url = episode.get()!!.enclosure?.url
        // Returns with no change when the episode has no URL, when podcastDao is null, or when it
        // gives no status.
        val status = fragment.podcastDao?.getEpisodeStatus(url ?: return) ?: return

        // Statuses other than 1 and 2 leave the icon untouched.
        when (status) {
            1 -> fragment.fragmentPodcastsBinding.imgDownload.setImageResource(R.drawable.ic_progress_download)
            2 -> fragment.fragmentPodcastsBinding.imgDownload.setImageResource(R.drawable.ic_check_underline_2x)
        }
    }
}
