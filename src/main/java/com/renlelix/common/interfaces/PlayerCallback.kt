/*
 * Contract for a player that plays Players items, stops, and exposes its status as LiveData.
 */
package com.renlelix.common.interfaces

import androidx.lifecycle.LiveData
import com.renlelix.common.PlayerStatus
import com.renlelix.common.models.Players

interface PlayerCallback {
    val playerStatusLiveData: LiveData<PlayerStatus>
    fun play(episode: Players)
    fun stop()
}
