/*
 * Applies a vote this user has already stored to the like and dislike icons and the like-count
 * label. A stored value of 2 is a like, which adds one to the displayed count and locks both
 * icons. A value of 1 also locks both icons; any other value leaves them clickable. The label is
 * shown only when the adjusted count is positive and song likes are enabled in the app settings.
 * It writes to views without switching dispatcher, so it must run on the main thread.
 */
package com.zalnevan.ui.player

import android.util.Log
import android.view.View
import com.renlelix.common.R
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope

internal class PlayerFragmentShowStoredHeartVoteClosure(
    private val likedSong: LikedSongs,
    private val music: Music,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The stored like is added on top of music.upvotes, for example upvotes 3 with votedbyme 2
        // gives 4, and upvotes 0 with votedbyme 2 gives 1.
        val likesCount =
            if (likedSong.votedbyme == 2) music.upvotes + 1 else music.upvotes

        Log.e("totalVotes1", music.upvotes.toString())

        // After a like the dislike icon is removed entirely, and the like icon is dimmed to a
        // quarter opacity while neither icon accepts taps, so the same vote cannot be sent twice.
        if (likedSong.votedbyme == 2) {
            fragment.fragmentPlayerBinding.imgDisLike.visibility = View.GONE
            fragment.fragmentPlayerBinding.imgLike.alpha = 0.25f
            fragment.fragmentPlayerBinding.imgLike.isClickable = false
            fragment.fragmentPlayerBinding.imgDisLike.isClickable = false
        } else {
            // A song this user disliked stays locked; one without a vote can be liked
            fragment.fragmentPlayerBinding.imgLike.alpha = 1f
            fragment.fragmentPlayerBinding.imgLike.isClickable = likedSong.votedbyme != 1
            fragment.fragmentPlayerBinding.imgDisLike.isClickable = likedSong.votedbyme != 1
        }

        // The check uses the adjusted count, so a user's own like can make the label appear even
        // when music.upvotes is 0; a null app-data result makes the equals call false and hides
        // it.
        if (likesCount > 0 && SettingsDataManager.getAppData()?.featuresSongLikes.equals(
                FeatureStatus.ENABLED.value,
                ignoreCase = false
            )
        ) {
                Log.e("totalVotes2", music.upvotes.toString())
                fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                // The singular case passes an empty suffix and counts of 2 or more pass "s", for
                // example 4 formats as number_likes with 4 and "s".
                when (likesCount) {
                    1 ->{
                        fragment.fragmentPlayerBinding.tvLikesCount.text =
                            fragment.getString(R.string.number_likes, likesCount, "")
                        fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                    }
                    in 2..Int.MAX_VALUE -> {
                        fragment.fragmentPlayerBinding.tvLikesCount.text =
                            fragment.getString(R.string.number_likes, likesCount, "s")
                        fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                    }
                    else -> {
                        fragment.fragmentPlayerBinding.tvLikesCount.text = ""
                        fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                    }
                }

            } else {
                // Clearing the text as well as hiding the view keeps an earlier song's count from
                // showing if another path makes the label visible again.
                fragment.fragmentPlayerBinding.tvLikesCount.text = ""
                fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
            }
    }
}
