/*
 * Looks up the stored vote for the song's songId through the tab bar view model and sets the vote
 * buttons from it on the main dispatcher. If there is no songId, activity, view model or stored
 * record, it falls through to showing both buttons at full opacity and clickable.
 */
package com.zalnevan.ui.player

import android.util.Log
import android.view.View
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows the stored vote for the song, or resets both vote buttons when none is known.
internal class PlayerFragmentShowLikeVoteClosure(
    private val music: Music,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val songId = music.songId
            if (songId != null) {
                // The early return below is reached only when a stored record is found, so every
                // missing link ends in the reset at the bottom.
                activity?.tabBarViewModel?.let { tabBarVm ->
                    tabBarVm.getLikedSongsList(songId)?.let { likedSong ->
                        Log.e("totalVotes8", likedSong.votedbyme.toString())
                        withContext(Dispatchers.Main) {
                            // A vote of 1 hides dislike, dims it to 0.25 and makes both buttons
                            // unclickable. Any other stored value leaves visibility as it is and
                            // restores opacity and clicks.
                            if (likedSong.votedbyme == 1) {
                                fragmentPlayerBinding.imgLike.visibility = View.VISIBLE
                                fragmentPlayerBinding.imgDisLike.visibility = View.GONE
                                fragmentPlayerBinding.imgDisLike.alpha = 0.25f
                                fragmentPlayerBinding.imgLike.alpha = 1.0f
                                fragmentPlayerBinding.imgDisLike.isClickable = false
                                fragmentPlayerBinding.imgLike.isClickable = false
                            } else {
                                fragmentPlayerBinding.imgDisLike.alpha = 1.0f
                                fragmentPlayerBinding.imgLike.alpha = 1.0f
                                fragmentPlayerBinding.imgDisLike.isClickable = true
                                fragmentPlayerBinding.imgLike.isClickable = true
                            }
                        }
                        return
                    }
                }
            }
            // This fallback is not wrapped in withContext, so it runs in whatever context invoke
            // was called from.
            Log.e("totalVotes9", "okok")
            fragmentPlayerBinding.imgLike.visibility = View.VISIBLE
            fragmentPlayerBinding.imgDisLike.visibility = View.VISIBLE
            fragmentPlayerBinding.imgDisLike.alpha = 1.0f
            fragmentPlayerBinding.imgLike.alpha = 1.0f
            fragmentPlayerBinding.imgDisLike.isClickable = true
            fragmentPlayerBinding.imgLike.isClickable = true
        }
    }
}
