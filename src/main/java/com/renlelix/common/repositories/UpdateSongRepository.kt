/*
 * Applies the user's like or dislike vote to the local song database. A single process-wide
 * instance holds the MusicDao taken from the database it was first created with. A vote converts
 * the stored music row to a LikedSongs record, updates its vote fields and inserts it back through
 * the same DAO.
 */
package com.renlelix.common.repositories

import android.util.Log

import com.altenia.convertToLikedSong
import com.renlelix.common.RetrofitClientInstance
import com.renlelix.common.daos.MusicDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.SongVoteEnum
import com.renlelix.common.enums.Urls
import com.renlelix.common.roommodels.LikedSongs

class UpdateSongRepository(renlelixDatabase: RenlelixDatabase) {

    val musicDao: MusicDao = renlelixDatabase.musicDao()

    companion object {
        private val apiService = RetrofitClientInstance(Urls.MUSIC)
        @Volatile
        private var instance: UpdateSongRepository? = null
        // Double-checked locking: the first database passed creates the instance, and later calls
        // return it regardless of their argument.
        fun getInstance(renlelixDatabase: RenlelixDatabase) =
            instance ?: synchronized(this) {
                instance ?: UpdateSongRepository(renlelixDatabase).also { instance = it }
            }
    }


    /**
     * rate is compared with the enum indices as strings; any other value changes nothing, yet the
     * method still returns Success.
     */
    fun updateLocalSongStatus(rate: String, songId: String): ResultStatus {
        Log.e("UpdateSongRepository", "updateLocalSongStatus: $rate, $songId")
        if (rate == SongVoteEnum.LIKE.index.toString()) {
            // A missing row or a failed conversion is skipped silently.
            val music = musicDao.getMusic(songId)
            if (music != null) {
                val song: LikedSongs? = music.convertToLikedSong()
                if (song != null) {
                    // On a like, upvotes rises by one, for example from 3 to 4.
                    song.upvotes++
                    song.votedbyme = SongVoteEnum.LIKE.index
                    musicDao.insertSong(song)
                }
            }
        } else if (rate == SongVoteEnum.DISLIKE.index.toString()) {
            val music = musicDao.getMusic(songId)
            if (music != null) {
                val song: LikedSongs? = music.convertToLikedSong()
                if (song != null) {
                    // On a dislike, only votedbyme changes; upvotes keeps its stored value.
                    song.votedbyme = SongVoteEnum.DISLIKE.index
                    musicDao.insertSong(song)
                }
            }
        }
        return ResultStatus.Success
    }
}
