/*
 * Models a closed set of player states that each carry the Players value they concern; Loading,
 * Paused and Cancelled default it to null, while Playing, Ended and Error require one.
 */
package com.renlelix.common

import com.renlelix.common.models.Players

sealed class PlayerStatus(open val playStation: Players?) {
  data class Loading(override val playStation: Players? = null, val msg: String) : PlayerStatus(playStation)
  data class Playing(override val playStation: Players) : PlayerStatus(playStation)
  data class Paused(override val playStation: Players? = null) : PlayerStatus(playStation)
  data class Cancelled(override val playStation: Players? = null) : PlayerStatus(playStation)
  data class Ended(override val playStation: Players) : PlayerStatus(playStation)
  /**
   * The exception is nullable, so an error state can exist without a recorded cause.
   */
  data class Error(override val playStation: Players, val exception: Exception?) : PlayerStatus(playStation)
}
