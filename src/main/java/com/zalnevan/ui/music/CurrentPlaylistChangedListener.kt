/*
 * Callback contract with three methods, each receiving the new current Music song, ProgramData
 * program, or LikedSongs vote record.
 */
package com.zalnevan.ui.music

import com.renlelix.common.models.ProgramData
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music

interface CurrentPlaylistChangedListener {
    fun currentSongChanged(song: Music)
    fun currentProgramChanged(program: ProgramData)

    fun currentSongVoted(song: LikedSongs)
}
