/*
 * Declares callbacks for reading a Music track's info and for suspending like and unlike
 * operations on LikedSongs records.
 */
package com.renlelix.common.interfaces

import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music

interface LikeUnlikeTrack {

    fun getTrackInfo(music: Music)

    suspend fun likedTrack(likedSong: LikedSongs)

    suspend fun unlikedTrack(dislikedSong: LikedSongs)
}
