/*
 * Room row of the music table that can also be passed as a Parcelable track.
 */
package com.renlelix.common.roommodels

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "music")
data class Music(
        val artistId: String?,
        val artistName: String,
        val itunesImg: String,
        val songId: String?,
        val songName: String,
        val itunesUrl: String,
        val image: String,
        val lastPlayed: Double,
        val timeAgo: String,
        val localeTime: String,
        val upvotes: Int,
        val downvotes: Int,
        val votedbyme: Int
):Parcelable{
    /**
     * Declared in the body, so equals, hashCode, toString and the parcel all skip it; Room
     * generates it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
