/*
 * Writes the channel title of the referenced FileModel into the author view.
 */
package com.zalnevan

import com.renlelix.common.models.FileModel

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class PodcastEpisodeListFragmentShowSelectedFeedTitleClosure(
    private val fragment: PodcastEpisodeListFragment,
    private val item: AtomicReference<FileModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null reference or channel leaves the text null.
        fragment.fragmentEpisodesBinding?.episodeAuthor?.text = item.get()?.channel?.title
    }
}
