/*
 * Callback interface that receives the new current song or program when either changes.
 */
package com.zalnevan.ui.player

import com.renlelix.common.models.ProgramData
import com.renlelix.common.roommodels.Music

interface CurrentSongChangedListener {

    fun currentSongChanged(song: Music)
    /**
     * The program may be null.
     */
    fun currentProgramChanged(program: ProgramData?)

}
