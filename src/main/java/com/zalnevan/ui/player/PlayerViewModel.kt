package com.zalnevan.ui.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.renlelix.common.models.ProgramData
import com.renlelix.common.roommodels.Music

/**
 * Keeps the song and program shown by the player and hands their changes to the player screen.
 */
class PlayerViewModel(private val listener: CurrentSongChangedListener) : ViewModel() {
    val currentSongObserverStatus = MutableLiveData(CurrentSongObserverStatus.NOT_OBSERVING)
    var currentTrack: Music? = null
    var currentProgram: ProgramData? = null

    val currentSong = Observer<Music> { song ->
        currentTrack = song
        listener.currentSongChanged(song)
    }

    val currentProgramObserver = Observer<ProgramData> { program ->
        currentProgram = program
        listener.currentProgramChanged(program)
    }
}
