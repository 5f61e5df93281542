/*
 * Maps each endpoint constant to a fixed base address. getPath resolves the constant back through
 * its numeric index using a lazily built lookup table, then picks the address for that constant.
 */
package com.renlelix.common.enums

import android.util.SparseArray

/**
 * This enum provides several endpoints
 */
enum class Urls(var index: Int) {
    SONGS(1),
    PROGRAMS(2),
    MUSIC(3),
    USER(4),
    MUSIC_V1(5),
    WEBHOOK_LIKE(6),
    ;

    /**
     * The lookup goes through valueOfEnum, so every index must be unique. A duplicate would
     * overwrite the earlier entry and resolve to the later constant.
     */
    fun getPath(): String {
        return when (Urls.valueOfEnum(index = this.index)) {
            SONGS -> "https://static.example/player/"
            PROGRAMS -> "https://api.station-platform.example/"
            MUSIC -> "https://api.station-platform.example/music/"
            USER -> "https://api.station-platform.example/user/"
            MUSIC_V1 -> "https://api.station-platform.example/v1/music/"
            WEBHOOK_LIKE -> "https://song-api.partner.example/player-action/"
        }
    }

    companion object {
        /**
         * The table is built once, on first access, keyed by each constant's index.
         */
        private val array: SparseArray<Urls> by lazy {
            val urls = SparseArray<Urls>()
            for (url: Urls in values()) {
                urls.put(url.index, url)
            }
            urls
        }

        fun valueOfEnum(index: Int): Urls {
            return array.get(index)
        }
    }
}
