/*
 * Coroutine body that looks up the stored status of the channel's first episode by its enclosure
 * URL and sets the fragment's download icon to match.
 */
package com.renlelix.socastappv2.fragments

import com.renlelix.common.R
import kotlinx.coroutines.CoroutineScope

// Shows the stored download status of the channel's first episode, if any, on the download button.
internal class PodcastFeedsListFragmentFeedsLatestEpisodeStatusClosure(
    private val fragment: PodcastFeedsListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val episode = fragment.channelModel?.items?.firstOrNull()

        val url = episode?.enclosure?.url
        // The inner return exits before any lookup when there is no channel, episode or URL. The
        // outer one exits when podcastDao is null or gives no status.
        val status = fragment.podcastDao?.getEpisodeStatus(url ?: return) ?: return

        // Only statuses 1 and 2 change the image. Any other value leaves the button as it was.
        when (status) {
            1 -> fragment.fragmentPodcastsBinding.imgDownload.setImageResource(R.drawable.ic_progress_download)
            2 -> fragment.fragmentPodcastsBinding.imgDownload.setImageResource(R.drawable.ic_check_underline_2x)
        }
    }
}
