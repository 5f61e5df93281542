/*
 * Looks up this user's stored vote for the current song and updates the thumb icons and the
 * like-count label from it. The lookup runs in the caller's context; every view change is then
 * moved to the main dispatcher. With a stored vote, the chosen thumb stays at full opacity, the
 * other is dimmed, and both are locked; a like adds one to the displayed count. Without a stored
 * vote, both thumbs are made clickable and the raw upvote count is shown if the app settings
 * enable song likes. The two branches check different switches for showing the count: the
 * fragment's ratingLike when a vote exists, the settings flag otherwise.
 */
package com.zalnevan.ui.player

import android.util.Log
import android.view.View
import com.renlelix.common.R
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.enums.RatingEnum
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerFragmentShowThumbVotesClosure(
    private val music: Music,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null songId, a null activity or a missing record all give null, which sends control to
        // the no-vote branch below.
        val likedSong: LikedSongs? =
            music.songId?.let { fragment.activity?.tabBarViewModel?.getLikedSongsList(it) }

        if (likedSong != null) {
            // The lookup above may have run off the main thread, so all binding writes are wrapped
            // in Main.
            withContext(Dispatchers.Main) {
                Log.e("totalVotes-2", music.upvotes.toString())
                // 1 is a stored dislike and 2 a stored like; each locks both icons, while any
                // other value unlocks them.
                when (likedSong.votedbyme) {
                    1 -> {
                        fragment.fragmentPlayerBinding.imgDisLike.alpha = 1f
                        fragment.fragmentPlayerBinding.imgLike.alpha = 0.25f
                        fragment.fragmentPlayerBinding.imgLike.isClickable = false
                        fragment.fragmentPlayerBinding.imgDisLike.isClickable = false
                    }

                    2 -> {
                        fragment.fragmentPlayerBinding.imgDisLike.alpha = 0.25f
                        fragment.fragmentPlayerBinding.imgLike.alpha = 1f
                        fragment.fragmentPlayerBinding.imgLike.isClickable = false
                        fragment.fragmentPlayerBinding.imgDisLike.isClickable = false
                    }

                    else -> {
                        // Any other stored value is treated like having no vote, so both thumbs
                        // are restored to full opacity and made clickable.
                        fragment.fragmentPlayerBinding.imgDisLike.alpha = 1f
                        fragment.fragmentPlayerBinding.imgLike.alpha = 1f
                        fragment.fragmentPlayerBinding.imgLike.isClickable = true
                        fragment.fragmentPlayerBinding.imgDisLike.isClickable = true
                    }
                }

                // A stored like adds one to the displayed count, for example upvotes 0 with
                // votedbyme 2 shows 1 and picks the singular form.
                val likesCount =
                    if (likedSong.votedbyme == 2) music.upvotes + 1 else music.upvotes

                Log.e("totalVotes-1", music.upvotes.toString())

                if (likesCount > 0) {
                    // In this branch the count is gated by the fragment's ratingLike rather than
                    // the settings flag used for songs with no stored vote.
                    if (fragment.ratingLike != RatingEnum.LIKEISDISABLED){
                        fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                        // The singular form gets an empty suffix and counts of 2 or more get "s";
                        // visibility was already set above, so these branches only set text.
                        when (likesCount) {
                            1 -> fragment.fragmentPlayerBinding.tvLikesCount.text =
                                fragment.getString(R.string.number_likes, likesCount, "")
                            in 2..Int.MAX_VALUE -> fragment.fragmentPlayerBinding.tvLikesCount.text =
                                fragment.getString(R.string.number_likes, likesCount, "s")
                            0 -> fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                        }
                    }else{
                        // With likes disabled the label is cleared and hidden even though the
                        // count is positive.
                        fragment.fragmentPlayerBinding.tvLikesCount.text = ""
                        fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                    }

                } else {
                    fragment.fragmentPlayerBinding.tvLikesCount.text = ""
                    fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                // As in the other closures, the equals extension returns false for a null app-data
                // result, which hides the label.
                if (music.upvotes > 0 && SettingsDataManager.getAppData()?.featuresSongLikes.equals(
                        FeatureStatus.ENABLED.value,
                        ignoreCase = false
                    )

                ) {
                    Log.e("totalVotes0", music.upvotes.toString())
                    fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                    // No stored vote means the user may still vote, so both thumbs accept taps
                    // whether or not the count is shown.
                    fragment.fragmentPlayerBinding.imgDisLike.isClickable = true
                    fragment.fragmentPlayerBinding.imgLike.isClickable = true

                    // Example: upvotes 1 passes an empty suffix, upvotes 12 passes "s" to
                    // number_likes.
                    when (music.upvotes) {
                        1 -> {
                            fragment.fragmentPlayerBinding.tvLikesCount.text =
                                fragment.getString(R.string.number_likes, music.upvotes, "")
                            fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                        }

                        in 2..Int.MAX_VALUE -> {
                            fragment.fragmentPlayerBinding.tvLikesCount.text =
                                fragment.getString(R.string.number_likes, music.upvotes, "s")
                            fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                        }

                        else -> {
                            fragment.fragmentPlayerBinding.tvLikesCount.text = ""
                            fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                        }
                    }

                } else {
                    fragment.fragmentPlayerBinding.tvLikesCount.text = ""
                    fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                    // The thumbs are unlocked here too, so a song with zero upvotes or likes
                    // turned off can still receive a vote.
                    fragment.fragmentPlayerBinding.imgDisLike.isClickable = true
                    fragment.fragmentPlayerBinding.imgLike.isClickable = true
                }
            }
        }
    }
}
