/*
 * Watches the activity's voted-song LiveData and sets whether the like and dislike buttons are
 * enabled, and how opaque they are, from the song's votedbyme value. Items whose media id is
 * "Episode Details" are skipped. Before each change to the buttons, maybeUpdateCurrentSong either
 * refreshes the current song while the player is playing or links the playing-song LiveData to the
 * view model's currentSong observer.
 */
package com.zalnevan.ui.player

import com.renlelix.common.currentItem
import com.renlelix.common.mediaService
import kotlinx.coroutines.CoroutineScope

// Keeps the vote buttons in step with the vote recorded for the current song.
internal class PlayerFragmentObserveVotedSongClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // If the activity or its tab bar view model is null, this returns without observing
            // anything.
            val votedSongLiveData = activity?.tabBarViewModel?.votedSong ?: return
            // Drops observers this view lifecycle added before, so calling this again does not
            // stack callbacks that would each run the same update.
            votedSongLiveData.removeObservers(viewLifecycleOwner)
            votedSongLiveData.observe(viewLifecycleOwner) { votedSong ->
                if (currentItem.description.mediaId == "Episode Details") {
                    return@observe
                }
                if (votedSong != null) {
                    // Votes 1 and 2 both lock both buttons, but only 2 also calls
                    // updateRatingStatus. Each branch runs only while the other button is still
                    // enabled, so a repeated emission does nothing: with votedbyme 1 and the
                    // dislike button already disabled, the branch is skipped.
                    when (votedSong.votedbyme) {
                        1 -> {
                            if (fragmentPlayerBinding.imgDisLike.isEnabled) {
                                maybeUpdateCurrentSong()
                                fragmentPlayerBinding.imgLike.isEnabled = false
                                fragmentPlayerBinding.imgDisLike.isEnabled = false
                            }
                        }
                        2 -> {
                            if (fragmentPlayerBinding.imgLike.isEnabled) {
                                maybeUpdateCurrentSong()
                                fragmentPlayerBinding.imgLike.isEnabled = false
                                fragmentPlayerBinding.imgDisLike.isEnabled = false
                                updateRatingStatus()
                            }
                        }
                        else -> {
                            maybeUpdateCurrentSong()
                            fragmentPlayerBinding.imgLike.isEnabled = true
                            fragmentPlayerBinding.imgDisLike.isEnabled = true
                            fragmentPlayerBinding.imgLike.alpha = 1.0f
                            fragmentPlayerBinding.imgDisLike.alpha = 1.0f
                        }
                    }
                } else {
                    maybeUpdateCurrentSong()
                    fragmentPlayerBinding.imgLike.isEnabled = true
                    fragmentPlayerBinding.imgDisLike.isEnabled = true
                    fragmentPlayerBinding.imgLike.alpha = 1.0f
                    fragmentPlayerBinding.imgDisLike.alpha = 1.0f
                }
            }
        }
    }
}

private fun PlayerFragment.maybeUpdateCurrentSong() {
    // A null service, holder or player counts as not playing, so the observer path below is taken.
    if (mediaService?.playerHolder?.player?.isPlaying ?: false) {
        updateCurrentSongWhenPlays()
        return
    }
    // The status check and the switch to OBSERVING let later calls skip adding the same
    // currentSong observer again.
    if (playerViewModel.currentSongObserverStatus.value == CurrentSongObserverStatus.NOT_OBSERVING) {
        activity?.tabBarViewModel?.currentSongPlaying?.observe(viewLifecycleOwner,
            playerViewModel.currentSong
        )
        playerViewModel.currentSongObserverStatus.postValue(CurrentSongObserverStatus.OBSERVING)
    }
}
