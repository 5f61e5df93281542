/*
 * Finds the episode whose title matches the current player item and marks it as playing on the
 * main thread. It stores the index on the fragment, fills in a missing image or author, and starts
 * progress tracking. It shows the seek bar from zero and expands the row, building the adapter
 * first if it holds no items.
 */
package com.zalnevan

import android.view.View
import com.renlelix.common.R
import com.renlelix.common.currentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastEpisodeListFragmentShowPlayingEpisodeClosure(
    private val fragment: PodcastEpisodeListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Matching uses the title only and does not stop at the first match, so every episode with
        // that title goes through the block.
        fragment.itemModelList.forEachIndexed { index, itemModel ->
            if (itemModel.title == currentItem.description.title) {
                fragment.episodeListPosition = index
                // Only the UI work switches to Dispatchers.Main; the search runs on the caller's
                // dispatcher.
                withContext(Dispatchers.Main) {
                    fragment.togglePlayerButtons(true)
                    fragment.setLatestEpisodeData(itemModel)
                    // An episode with no image or an empty href falls back to the channel image
                    // href.
                    val href = itemModel.image?.href.let {
                        if (it.isNullOrEmpty()) {
                            fragment.fileModel?.channel?.image?.href
                        } else {
                            itemModel.image?.href
                        }
                    }
                    itemModel.author = itemModel.author.let {
                        if (it.isNullOrEmpty()) {
                            fragment.fragmentEpisodesBinding?.episodeAuthor?.text.toString()
                        } else {
                            itemModel.author
                        }
                    }
                    // A null fallback becomes an empty string, and nothing is written when the
                    // episode has no image object.
                    itemModel.image?.href = href ?: ""
                    fragment.audioProgressJob()
                    fragment.fragmentEpisodesBinding?.episodeStatusText?.text =
                        fragment.getString(R.string.playing_now)
                    fragment.fragmentEpisodesBinding?.seekBar?.visibility = View.VISIBLE
                    fragment.fragmentEpisodesBinding?.seekBar?.progress = 0
                    if (fragment.episodesAdapter?.itemCount == 0) {
                        fragment.episodesAdapter?.setEpisodesAdapter(
                            fragment.itemModelList,
                            index,
                            fragment.imageURL ?: ""
                        )
                        fragment.fragmentEpisodesBinding?.listRecent?.apply {
                            adapter = fragment.episodesAdapter
                        }
                    } else {
                        // Rebinds the previously expanded row and then the new one. For example,
                        // moving from 2 to 5 notifies rows 2 and 5.
                        fragment.episodesAdapter?.mExpandedPosition?.let {
                            fragment.episodesAdapter?.notifyItemChanged(it)
                        }
                        fragment.episodesAdapter?.mExpandedPosition = index
                        fragment.episodesAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
