/*
 * Picks which main-thread closure draws the heart vote. With a stored record for the songId, the
 * record is passed to PlayerFragmentShowStoredHeartVoteClosure. Otherwise
 * PlayerFragmentShowHeartUpvotesClosure gets only the song and the fragment. The lookup itself
 * runs on the caller's dispatcher.
 */
package com.zalnevan.ui.player

import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerFragmentShowHeartVoteClosure(
    private val music: Music,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        music.songId?.let { songId ->
            val likedSong = fragment.activity?.tabBarViewModel?.getLikedSongsList(songId)
            if (likedSong != null) {
                withContext(Dispatchers.Main, PlayerFragmentShowStoredHeartVoteClosure(likedSong, music, fragment))
                return // Exit the function if likedSong is not null
            }
        }
        withContext(Dispatchers.Main, PlayerFragmentShowHeartUpvotesClosure(music, fragment))
    }
}
