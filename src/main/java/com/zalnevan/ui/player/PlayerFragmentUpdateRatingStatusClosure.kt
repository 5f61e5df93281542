/*
 * Reads the rating recorded for the song now playing and mirrors it onto the player's like and
 * dislike buttons. The song id comes from the activity's tab bar view model, and the same view
 * model looks up the rating record by that id. All view changes run on the main dispatcher. A
 * rating of 1 or 2 dims one button and, when both are visible, locks both; any other outcome
 * restores both buttons to full opacity and makes them clickable.
 */
package com.zalnevan.ui.player

import android.view.View
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements a suspend function type taking a CoroutineScope, so an instance can be passed where
 * such a lambda is expected.
 */
internal class PlayerFragmentUpdateRatingStatusClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every activity access is null-safe, so a fragment without an activity yields a null id
        // and falls to the reset branch.
        with(fragment) {
            val songId = activity?.tabBarViewModel?.currentSongPlaying?.value?.songId
            if (songId != null) {
                val value = activity?.tabBarViewModel?.getLikedSongsList(songId)
                    if (value != null) {
                        // Switches to Main and suspends until done, so invoke returns only after
                        // the buttons show the rating.
                        withContext(Dispatchers.Main) {
                            run {
                                // Example: value 1 with both buttons visible sets like to 0.25 and
                                // dislike to 1 and disables both; with only dislike visible,
                                // dislike drops to 0.25 and clickability is left as it was.
                                when (value.votedbyme) {
                                    1 -> {
                                        if (fragmentPlayerBinding.imgLike.isVisible && fragmentPlayerBinding.imgDisLike.isVisible) {
                                            fragmentPlayerBinding.imgLike.alpha = 0.25f
                                            fragmentPlayerBinding.imgDisLike.alpha = 1f
                                            fragmentPlayerBinding.imgLike.isClickable = false
                                            fragmentPlayerBinding.imgLike.isEnabled = false
                                            fragmentPlayerBinding.imgDisLike.isClickable = false
                                            fragmentPlayerBinding.imgDisLike.isEnabled = false
                                        } else {
                                            if (fragmentPlayerBinding.imgDisLike.isVisible) {
                                                fragmentPlayerBinding.imgDisLike.alpha = 0.25f
                                            }
                                        }
                                    }
                                    // Case 1 with the alphas swapped; it also makes the likes
                                    // count visible in both sub-cases, which case 1 never does.
                                    2 -> {
                                        if (fragmentPlayerBinding.imgLike.isVisible && fragmentPlayerBinding.imgDisLike.isVisible) {
                                            fragmentPlayerBinding.imgLike.alpha = 1f
                                            fragmentPlayerBinding.imgDisLike.alpha = 0.25f
                                            fragmentPlayerBinding.imgLike.isClickable = false
                                            fragmentPlayerBinding.imgLike.isEnabled = false
                                            fragmentPlayerBinding.imgDisLike.isClickable = false
                                            fragmentPlayerBinding.imgDisLike.isEnabled = false
                                        } else {
                                            if (fragmentPlayerBinding.imgLike.isVisible) {
                                                fragmentPlayerBinding.imgLike.alpha = 0.25f
                                            }
                                        }
                                        fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                                    }
                                    else -> {
                                        fragmentPlayerBinding.imgLike.alpha = 1f
                                        fragmentPlayerBinding.imgDisLike.alpha = 1f
                                        fragmentPlayerBinding.imgLike.isClickable = true
                                        fragmentPlayerBinding.imgLike.isEnabled = true
                                        fragmentPlayerBinding.imgDisLike.isClickable = true
                                        fragmentPlayerBinding.imgDisLike.isEnabled = true
                                    }
                                }
                            }
                        }
                    } else {
                        // This reset runs in a fresh main-thread scope and is not awaited, so
                        // invoke may return before the buttons change.
                        CoroutineScope(Dispatchers.Main).launch {
                            fragmentPlayerBinding.imgDisLike.alpha = 1f
                            fragmentPlayerBinding.imgLike.alpha = 1f
                            fragmentPlayerBinding.imgLike.isClickable = true
                            fragmentPlayerBinding.imgLike.isEnabled = true
                            fragmentPlayerBinding.imgDisLike.isClickable = true
                            fragmentPlayerBinding.imgDisLike.isEnabled = true
                        }
                    }
            } else {
                // No current song id: resets both buttons and waits on Main before returning.
                withContext(Dispatchers.Main) {
                    fragmentPlayerBinding.imgDisLike.alpha = 1f
                    fragmentPlayerBinding.imgLike.alpha = 1f
                    fragmentPlayerBinding.imgLike.isClickable = true
                    fragmentPlayerBinding.imgLike.isEnabled = true
                    fragmentPlayerBinding.imgDisLike.isClickable = true
                    fragmentPlayerBinding.imgDisLike.isEnabled = true
                }
            }
        }
    }
}
