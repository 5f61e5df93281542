/*
 * Shows or hides the fragment's like-count label from music.upvotes alone, ignoring any vote this
 * user has stored. The label is shown only when the count is positive and the app settings mark
 * song likes as enabled. It writes to views without switching dispatcher, so it must run on the
 * main thread.
 */
package com.zalnevan.ui.player

import android.util.Log
import android.view.View
import com.renlelix.common.R
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope

internal class PlayerFragmentShowHeartUpvotesClosure(
    private val music: Music,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The flag check is case-sensitive, and when getAppData returns null the nullable String
        // equals extension returns false, so the label is hidden.
        if (music.upvotes > 0 && SettingsDataManager.getAppData()?.featuresSongLikes.equals(
                FeatureStatus.ENABLED.value,
                ignoreCase = false
            )
        ) {
            Log.e("totalVotes3", music.upvotes.toString())
            fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
            // The outer check already guarantees a positive count, so only the first two branches
            // are chosen here.
            when (music.upvotes) {
                1 -> {
                    // The empty suffix gives the singular form, for example an upvotes value of 1
                    // formats as number_likes with 1 and "".
                    fragment.fragmentPlayerBinding.tvLikesCount.text =
                        fragment.getString(R.string.number_likes, music.upvotes, "")
                    fragment.fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE

                }
                in 2..Int.MAX_VALUE -> {
                    // Any count from 2 up passes "s" as the plural suffix, for example 7 formats
                    // as number_likes with 7 and "s".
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
        }
    }
}
