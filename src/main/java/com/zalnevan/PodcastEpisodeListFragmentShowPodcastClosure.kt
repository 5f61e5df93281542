/*
 * Stores the loaded podcast list on the fragment, picks one podcast and copies its channel items
 * into the fragment's episode fields before any UI step runs. With exactly one podcast that one is
 * used; otherwise the fragment's episodeIndex selects it. The main-thread steps then run in order:
 * the feed-title closure, the first-episode closure when an episode exists, then episodesClicked.
 */
package com.zalnevan

import com.renlelix.common.models.FileModel

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Picks the podcast opened from the feeds list ("position"), keeps its episodes and shows the feed name,
// the last played or latest episode and the list of episodes.
internal class PodcastEpisodeListFragmentShowPodcastClosure(
    private val podcastModels: List<FileModel>,
    private val fragment: PodcastEpisodeListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.fileModelList = podcastModels
        // The chosen podcast, which may be null, reaches the title closures through this
        // reference.
        val item = AtomicReference<FileModel?>()
        if (podcastModels.size == 1) {
            item.set(podcastModels.first())
            setEpisodes(item.get())
            withContext(Dispatchers.Main, PodcastEpisodeListFragmentShowSingleFeedTitleClosure(fragment, item))
        } else {
            // getOrNull yields null instead of throwing for an index out of range, e.g. index 3 of
            // a 3-item list or -1, and an empty list always gives null.
            item.set(podcastModels.getOrNull(fragment.episodeIndex))
            setEpisodes(item.get())
            withContext(Dispatchers.Main, PodcastEpisodeListFragmentShowSelectedFeedTitleClosure(fragment, item))
        }

        // Read after setEpisodes, so this is the selected podcast's first item; an empty episode
        // list skips this step.
        fragment.itemModelList.firstOrNull()?.let { latestEpisode ->
            withContext(Dispatchers.Main, PodcastEpisodeListFragmentShowSavedOrLatestEpisodeClosure(fragment, latestEpisode))
        }
        withContext(Dispatchers.Main) {
            fragment.episodesClicked()
        }
    }

    /**
     * Updates fileModel, itemModelList and itemModel together; a null podcast or channel gives an
     * empty list and a null itemModel.
     */
    private fun setEpisodes(podcast: FileModel?) {
        fragment.fileModel = podcast
        fragment.itemModelList = podcast?.channel?.items ?: emptyList()
        fragment.itemModel = fragment.itemModelList.firstOrNull()
    }
}
