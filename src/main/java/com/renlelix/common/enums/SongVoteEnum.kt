package com.renlelix.common.enums

import android.util.SparseArray

/**
 * Enum used to check if the like or dislike icons are enable/disable
 */
enum class SongVoteEnum(var index: Int) {
    DISLIKE(1), LIKE(2), NONE(0);

    companion object {
        private val array: SparseArray<SongVoteEnum> by lazy {
            val svCreations = SparseArray<SongVoteEnum>()
            for (svCreation: SongVoteEnum in values()) {
                svCreations.put(svCreation.index, svCreation)
            }
            svCreations
        }

        fun valueOfEnum(index: Int): SongVoteEnum {
            return array.get(index)
        }
    }
}
