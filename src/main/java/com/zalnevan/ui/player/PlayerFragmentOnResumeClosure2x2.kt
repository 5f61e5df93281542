package com.zalnevan.ui.player

import com.renlelix.common.roommodels.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerFragmentOnResumeClosure2x2(
    private val music: Music,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        music.songId?.let { songId ->
            val likedSong = fragment.activity?.tabBarViewModel?.getLikedSongsList(songId)
            if (likedSong != null) {
                withContext(Dispatchers.Main, PlayerFragmentOnResumeClosure2x2x1x1x1(likedSong, music, fragment))
                return // Exit the function if likedSong is not null
            }
        }
        withContext(Dispatchers.Main, PlayerFragmentOnResumeClosure2x2x2x1(music, fragment))
    }
}
