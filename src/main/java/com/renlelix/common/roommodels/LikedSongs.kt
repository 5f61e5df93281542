/*
 * Room entity for a liked song in the liked_songs table, also Parcelable through @Parcelize so
 * instances can travel in a Bundle or Intent.
 */
package com.renlelix.common.roommodels

import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * With id left at 0, Room assigns the key on insert; only upvotes, votedbyme and id can change
 * after construction.
 */
@Parcelize
@Entity(tableName = "liked_songs")
data class LikedSongs(
        val artistId:String,
        val artistName:String,
        val itunesImg: String?,
        val songId: String,
        val songName:String,
        val itunesUrl: String?,
        val image:String,
        val lastPlayed:Double,
        val timeAgo:String,
        val localeTime:String,
        @NonNull
        var upvotes:Int,
        val downvotes:Int,
        var votedbyme :Int,
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0L
):Parcelable
