/*
 * Looks up the stored status for the episode's enclosure URL through the fragment's DAO, then sets
 * the download button image on the main thread for status 1 or 2; a missing URL, DAO or status, or
 * any other value, leaves the button unchanged.
 */
package com.zalnevan

import com.renlelix.common.R
import com.renlelix.common.models.ItemModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows the stored download status of the header episode on the download button.
internal class PodcastEpisodeListFragmentShowDownloadStatusClosure(
    private val episode: ItemModel,
    private val fragment: PodcastEpisodeListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = episode.enclosure?.url ?: return
        // The lookup runs on the caller's dispatcher; only the view update switches to Main.
        val status = fragment.podcastDao?.getEpisodeStatus(url) ?: return

        withContext(Dispatchers.Main) {
            when (status) {
                1 -> fragment.fragmentEpisodesBinding?.imgDownload?.setImageResource(R.drawable.ic_progress_download)
                2 -> fragment.fragmentEpisodesBinding?.imgDownload?.setImageResource(R.drawable.ic_check_underline_2x)
            }
        }
    }
}
