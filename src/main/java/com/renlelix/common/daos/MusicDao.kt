package com.renlelix.common.daos

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music

/**
 * Access to the database for music
 */
@Dao
abstract class MusicDao {

    /**
     * @return the music tracks list
     */
    @Query("SELECT * FROM music ORDER BY lastPlayed DESC")
    abstract fun getMusicList(): PagingSource<Int, Music>

    /**
     * Get tracks
     * @return the tracks
     */
    @Query("SELECT * FROM music ORDER BY lastPlayed DESC")
    abstract fun getTracks(): List<Music>

    /**
     * @return the size of music list
     */
    @Query("SELECT COUNT(*) FROM music")
    abstract fun getSizeListMusic():Long

    /**
     * Insert music items
     * @param music the music list
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    abstract fun insertMusic(music:MutableList<Music>)

    /**
     * Delete the last item on the music list
     */
    @Query("DELETE FROM music WHERE rowid=(SELECT max(rowid) FROM music)")
    abstract fun deleteLastRow()

    /**
     * Get a track
     * @param songId the tracks id
     * @return the track
     */
    @Query("SELECT * FROM music WHERE songId =:songId LIMIT 1")
    abstract fun getMusic(songId:String):Music?

    /**
     * Update a track
     * @param lastPlayed
     * @param timeAgo
     * @param localeTime
     * @param sId
     */
    @Query("UPDATE music SET lastPlayed =:lastPlayed, timeAgo =:timeAgo, localeTime =:localeTime , upvotes =:upvotes, downvotes =:downvotes WHERE songId =:sId")
    abstract fun updateTrack(sId:String, lastPlayed: Double, timeAgo: String, localeTime: String, upvotes: Int, downvotes: Int)

    /**
     * Delete all music from list
     */
    @Transaction
    @Query("DELETE FROM music")
    abstract fun deleteAllMusic()

    /**
     * Delete the last element in the list
     */
    @Query("DELETE FROM music WHERE songId=(SELECT songId FROM music ORDER BY lastPlayed ASC LIMIT 1)")
    abstract fun deleteLastTrackElement()

    /**
     * Add a liked song to local list
     * @param likedSong the liked song
     * @return element
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    abstract fun insertSong(likedSong: LikedSongs): Long

    /**
     * Get a liked song
     * @param songId the track id
     * @return the track
     */
    @Query("SELECT * FROM liked_songs WHERE songId =:songId LIMIT 1")
    abstract fun getLikedSong(songId :String): LikedSongs?

}
