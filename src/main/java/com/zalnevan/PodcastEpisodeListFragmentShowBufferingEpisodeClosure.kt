/*
 * Updates the episode list UI when playback is buffering or playing. It scans the fragment's items
 * for one whose title matches the current media item's title. On a match it stores that item's
 * index in episodeListPosition. It then switches to the main dispatcher to show the item as the
 * latest episode, fill in a missing image or author, start progress updates, reset the seek bar,
 * and attach or refresh the adapter.
 */
package com.zalnevan

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View

import com.renlelix.common.R
import com.renlelix.common.currentItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PodcastEpisodeListFragmentShowBufferingEpisodeClosure(
    private val fragment: PodcastEpisodeListFragment,
    private val state: PlaybackStateCompat
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The loop never breaks, so every item with a matching title is processed, and
        // episodeListPosition ends up at the last match.
        fragment.itemModelList.forEachIndexed { index, itemModel ->
            if (itemModel.title == currentItem.description.title) {
                // Any other state, such as paused or stopped, leaves the list and player views
                // unchanged.
                if (state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING) {
                    fragment.episodeListPosition = index
                    // The index is recorded on the caller's dispatcher, while all view and adapter
                    // calls below run on the main thread.
                    withContext(Dispatchers.Main) {
                        fragment.togglePlayerButtons(true)
                        fragment.setLatestEpisodeData(itemModel)
                        // An empty or null item href falls back to the channel's image, then to
                        // "". For example, item href "" with channel href set gives the channel's
                        // href.
                        val imageHref =
                            if (itemModel.image?.href.isNullOrEmpty()) {
                                fragment.fileModel?.channel?.image?.href ?: ""
                            } else {
                                itemModel.image?.href
                            }
                        // If the item has no author, the text currently shown in the episodeAuthor
                        // view is used and written back into the item.
                        val author = itemModel.author.takeIf { !it.isNullOrEmpty() }
                            ?: fragment.fragmentEpisodesBinding?.episodeAuthor?.text.toString()
                        itemModel.author = author
                        // If the item has no image object, the safe call skips this assignment, so
                        // the fallback href is not stored.
                        itemModel.image?.href = imageHref ?: ""
                        fragment.audioProgressJob()
                        fragment.fragmentEpisodesBinding?.episodeStatusText?.setText(fragment.getString(R.string.playing_now))
                        fragment.fragmentEpisodesBinding?.seekBar?.visibility = View.VISIBLE
                        fragment.fragmentEpisodesBinding?.seekBar?.progress = 0
                        // An empty adapter is first filled with the full list and the playing
                        // index, then attached to the list. Otherwise only the matched row is
                        // redrawn.
                        if (fragment.episodesAdapter?.itemCount == 0) {
                            fragment.episodesAdapter?.setEpisodesAdapter(
                                fragment.itemModelList,
                                index,
                                fragment.imageURL ?: ""
                            )
                            fragment.fragmentEpisodesBinding?.listRecent?.adapter =
                                fragment.episodesAdapter

                        } else {
                            fragment.episodesAdapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
