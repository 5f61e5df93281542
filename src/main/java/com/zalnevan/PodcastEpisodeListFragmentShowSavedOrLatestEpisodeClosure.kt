/*
 * Decides which episode the list header shows. It reads a saved podcast as JSON from preferences
 * and parses it with Gson. It then walks the channel's items and stops at the first item whose
 * converted title equals the saved one. That item is shown as playing now or last played, with the
 * seek bar visible. If nothing matches, the given item is shown as the latest episode once the
 * walk reaches the last index, and the seek bar is hidden.
 */
package com.zalnevan

import android.view.View

import com.altenia.convertToEpisode
import com.google.gson.Gson
import com.renlelix.common.R
import com.renlelix.common.mediaService
import com.renlelix.common.models.ItemModel
import com.renlelix.common.streamCustomization.PrefsHelper
import com.utils.Util

import kotlinx.coroutines.CoroutineScope

internal class PodcastEpisodeListFragmentShowSavedOrLatestEpisodeClosure(
    private val fragment: PodcastEpisodeListFragment,
    private val item: ItemModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Show the saved podcast if it is in the channel, otherwise mark the last item as latest episode
        val savedPodcastJSON = PrefsHelper.readString("saved_podcast")
        // Gson returns null for a null JSON string, so podcastObject is null and only the
        // last-index branch below can run.
        val podcastObject: ItemModel? = Gson().fromJson(savedPodcastJSON, ItemModel::class.java)
        fragment.fileModel?.channel?.let { channel ->
            channel.items?.mapIndexed { index, episode ->
                podcastObject?.let { savedPodcast ->
                    if (episode.convertToEpisode().title == savedPodcast.convertToEpisode().title) {
                        fragment.setLatestEpisodeData(savedPodcast)
                        fragment.itemModel = savedPodcast
                        val isPlaying =
                            mediaService?.playerHolder?.player?.isPlaying
                        // A missing service, holder or player gives null here, which is treated as
                        // not playing.
                        if (isPlaying == true) {
                            fragment.fragmentEpisodesBinding?.episodeStatusText?.setText(
                                fragment.getString(R.string.playing_now)
                            )
                        } else {
                            fragment.fragmentEpisodesBinding?.episodeStatusText?.setText(
                                fragment.getString(R.string.last_played_text)
                            )
                        }
                        fragment.fragmentEpisodesBinding?.seekBar?.visibility =
                            View.VISIBLE
                        // This is a non-local return from the inline lambdas, so it leaves invoke
                        // entirely and the last-index branch is skipped.
                        return
                    }
                }

                // This is true only for the final item, for example index 4 of 5 items. It is
                // reached only when no earlier item matched.
                if (fragment.fileModel?.channel?.items?.size?.minus(1) == index) {
                    // With a null imageURL the latest-episode data is not set, but the status text
                    // and seek bar are still updated.
                    fragment.imageURL?.let {
                        Util.replaceEmptyImageInObject(
                            it,
                            item
                        )
                    }?.let { fragment.setLatestEpisodeData(it) }
                    fragment.fragmentEpisodesBinding?.episodeStatusText?.setText(
                        fragment.getString(R.string.latest_episode_text)
                    )
                    fragment.fragmentEpisodesBinding?.seekBar?.visibility = View.GONE
                }
            }
        }
    }
}
