/*
 * Shows the player's likes count for the current song: it asks the activity's tab bar view model
 * for the user's stored vote, then does all view work on the main dispatcher. With a stored
 * record, a vote of 2 adds one to the song's upvotes and locks both vote buttons, leaving like
 * dimmed and tinted white. Without a record, only the song's own upvotes are shown. In both paths
 * the label appears only when the count is positive and the song likes feature setting equals the
 * enabled value, and the count is formatted with an empty or "s" suffix.
 */
package com.zalnevan.ui.player

import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerFragmentShowBookmarkVoteClosure(
    private val music: Music,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // songId is copied to a local so the smart cast to non-null holds for the lookup call.
        val songId = music.songId
        if (songId != null) {
            // A null activity, a null view model or no stored record all give null, which falls
            // through to the plain upvote display at the end.
            val likedSong = fragment.activity?.tabBarViewModel?.getLikedSongsList(songId)
            if (likedSong != null) {
                withContext(Dispatchers.Main) {
                    // If the liked song exists, update the UI with the vote UI
                    with(fragment) {
                        // A vote of 2 is this user's like, counted on top of the stored upvotes
                        val totalVotes: Int = if (likedSong.votedbyme == 2) {
                            // Example: 4 stored upvotes with votedbyme 2 shows 5 likes.
                            music.upvotes + 1
                        } else {
                            music.upvotes
                        }
                        Log.e("totalVotes4", totalVotes.toString())
                        if (likedSong.votedbyme == 2) {
                            // With the user's like already cast, dislike is hidden and like is
                            // dimmed to a quarter opacity and tinted white. Both buttons stop
                            // taking clicks.
                            fragmentPlayerBinding.imgDisLike.visibility = View.GONE

                            fragmentPlayerBinding.imgLike.alpha = 0.25f
                            fragmentPlayerBinding.imgLike.setColorFilter(
                                ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.white),
                                PorterDuff.Mode.SRC_IN
                            )
                            fragmentPlayerBinding.imgLike.isClickable = false
                            fragmentPlayerBinding.imgDisLike.isClickable = false
                        }
                        // equals is called on a nullable string, so a null appData or a null
                        // setting compares false and the label is cleared and hidden.
                        if (totalVotes > 0 && SettingsDataManager.appData?.featuresSongLikes.equals(
                                FeatureStatus.ENABLED.value
                            )
                        ) {
                            fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                            Log.e("totalVotes5", totalVotes.toString())
                            if (totalVotes == 1) {
                                // number_likes takes the count and a plural suffix: one like
                                // passes an empty suffix, and larger counts pass "s".
                                fragmentPlayerBinding.tvLikesCount.text =
                                    getString(com.renlelix.common.R.string.number_likes, totalVotes, "")
                                fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                            } else if (totalVotes in 2..Int.MAX_VALUE) {
                                fragmentPlayerBinding.tvLikesCount.text =
                                    getString(com.renlelix.common.R.string.number_likes, totalVotes, "s")
                                fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                            } else {
                                fragmentPlayerBinding.tvLikesCount.text = ""
                                fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                            }
                        } else {
                            fragmentPlayerBinding.tvLikesCount.text = ""
                            fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                        }
                    }
                }
                // Returning here keeps the fallback block from overwriting the label with the raw
                // upvote count.
                return
            }
        }
        // If no liked song is found, update the UI with the default upvote count
        withContext(Dispatchers.Main) {
            with(fragment) {
                // Same rule as above but without the user's own vote. For example, 3 upvotes shows
                // count 3 with the "s" suffix.
                if (music.upvotes > 0 && SettingsDataManager.appData?.featuresSongLikes.equals(
                        FeatureStatus.ENABLED.value
                    )
                ) {
                    Log.e("totalVotes6", music.upvotes.toString())
                    fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                    if (music.upvotes == 1) {
                        fragmentPlayerBinding.tvLikesCount.text =
                            getString(com.renlelix.common.R.string.number_likes, music.upvotes, "")
                        fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                    } else if (music.upvotes in 2..Int.MAX_VALUE) {
                        fragmentPlayerBinding.tvLikesCount.text =
                            getString(com.renlelix.common.R.string.number_likes, music.upvotes, "s")
                        fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                    } else {
                        fragmentPlayerBinding.tvLikesCount.text = ""
                        fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                    }
                } else {
                    fragmentPlayerBinding.tvLikesCount.text = ""
                    fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                }
            }
        }
    }
}
