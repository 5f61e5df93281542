/*
 * Looks up the current song in the tab bar view model's liked-song list and derives the vote total
 * from the track's upvotes. The label is then updated on the main dispatcher. It is hidden when
 * neither likes nor dislikes are enabled, or when the total is not positive.
 */
package com.zalnevan.ui.player

import android.util.Log
import android.view.View
import com.renlelix.common.R
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Works out the likes of the current song and updates the likes count display.
 *
 * @param fragment The PlayerFragment to update.
 */
internal class PlayerFragmentCurrentSongChangedClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If there is no activity or view model, item is null and the song counts as not liked. A
        // missing track queries "0".
        val item = fragment.activity?.tabBarViewModel?.let { currentTabBar ->
            currentTabBar.getLikedSongsList(
                fragment.playerViewModel.currentTrack?.songId ?: "0"
            )
        }

        // A song liked by this user counts one extra vote
        val likedByUser = item?.votedbyme == 2
        // Example: 4 upvotes with votedbyme 2 gives 5. A null track leaves totalVotes null.
        var totalVotes = if (likedByUser) {
            fragment.playerViewModel.currentTrack?.upvotes?.plus(1)
        } else {
            fragment.playerViewModel.currentTrack?.upvotes
        }
        withContext(Dispatchers.Main) {
            // The label is hidden only when both features differ from ENABLED. Either one enabled
            // keeps the count.
            if (!SettingsDataManager.appData?.featuresSongLikes.equals(FeatureStatus.ENABLED.value) &&
                !SettingsDataManager.appData?.featuresSongDislikes.equals(
                    FeatureStatus.ENABLED.value
                )
            ) {
                fragment.fragmentPlayerBinding.tvLikesCount.text = ""
                fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                return@withContext
            }

            Log.e("LikedSong", "totalVotes $totalVotes")
            when (totalVotes) {
                1 -> {
                    // One vote passes an empty suffix to the format string.
                    fragment.fragmentPlayerBinding.tvLikesCount.text =
                        fragment.getString(R.string.number_likes, totalVotes, "")
                    fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                }

                in 2..Int.MAX_VALUE -> {
                    // Two or more pass "s", so 5 shows the plural form.
                    fragment.fragmentPlayerBinding.tvLikesCount.text =
                        fragment.getString(R.string.number_likes, totalVotes, "s")
                    fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
                }

                else -> {
                    // Null, zero or negative totals land here and hide the label.
                    fragment.fragmentPlayerBinding.tvLikesCount.text = ""
                    fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
                    Log.e("updateCurrentSong", "totalVotes else: $totalVotes")
                }
            }
        }
    }
}
