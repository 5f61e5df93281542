/*
 * Sets the like and dislike buttons from the user's stored vote for the song. A stored vote of 1
 * hides like, shows dislike dimmed, and makes both unclickable. Any other stored vote restores
 * full opacity and clicks. With no songId or no record, the same enabled state is applied directly
 * on the fragment's binding.
 */
package com.zalnevan.ui.player

import android.util.Log
import android.view.View
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerFragmentShowDislikeVoteClosure(
    private val music: Music,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null songId skips the lookup and goes straight to the reset at the end.
        music.songId?.let { songId ->
            val likedSong = fragment.activity?.tabBarViewModel?.getLikedSongsList(songId)
            if (likedSong != null) {
                Log.e("totalVotes7", likedSong.votedbyme.toString())
                withContext(Dispatchers.Main) {
                    // Update vote buttons on UI; a vote of 1 is this user's dislike
                    with(fragment) {
                        if (likedSong.votedbyme == 1) {
                            fragmentPlayerBinding.imgLike.visibility = View.GONE
                            fragmentPlayerBinding.imgDisLike.visibility = View.VISIBLE

                            fragmentPlayerBinding.imgDisLike.alpha = 0.25f
                            fragmentPlayerBinding.imgLike.alpha = 1f
                            fragmentPlayerBinding.imgDisLike.isClickable = false
                            fragmentPlayerBinding.imgLike.isClickable = false
                        } else {
                            fragmentPlayerBinding.imgDisLike.alpha = 1f
                            fragmentPlayerBinding.imgLike.alpha = 1f
                            fragmentPlayerBinding.imgDisLike.isClickable = true
                            fragmentPlayerBinding.imgLike.isClickable = true
                        }
                    }
                }
                // Returning keeps the reset below from undoing the locked state set above.
                return
            }
        }
        fragment.fragmentPlayerBinding.apply {
            imgDisLike.alpha = 1f
            imgLike.alpha = 1f
            imgDisLike.isClickable = true
            imgLike.isClickable = true
        }
    }
}
