package com.zalnevan.ui.player

/**
 * Whether the player screen is observing the song playing now
 */
enum class CurrentSongObserverStatus {
    OBSERVING,
    NOT_OBSERVING,
}
