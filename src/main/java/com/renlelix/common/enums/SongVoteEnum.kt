package com.renlelix.common.enums

import android.util.SparseArray

/**
 * Enum used to check if the like or dislike icons are enable/disable
 */
enum class SongVoteEnum(var index: Int) {
    DISLIKE(1), LIKE(2), NONE(0);

    companion object {
        /**
         * Filled on first lookup; each index must stay unique, or a later constant overwrites the
         * earlier one.
         */
        private val array: SparseArray<SongVoteEnum> by lazy {
            val votes = SparseArray<SongVoteEnum>()
            for (vote: SongVoteEnum in values()) {
                votes.put(vote.index, vote)
            }
            votes
        }

        fun valueOfEnum(index: Int): SongVoteEnum {
            return array.get(index)
        }
    }
}
