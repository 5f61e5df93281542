/*
 * Holds one song entry that Gson fills from snake_case JSON keys mapped by SerializedName, and
 * that can be passed through Android Parcels; artistId and songId are nullable and the only
 * mutable fields.
 */
package com.renlelix.common.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the primary constructor's properties only, so any new
 * field must be a constructor parameter to be parcelled.
 */
@Parcelize
class SongData(
		@SerializedName("artist_id") var artistId: String?,
		@SerializedName("artist_name") val artistName: String,
		@SerializedName("itunes_img") val itunesImg: String,
		@SerializedName("song_id") var songId: String?,
		@SerializedName("song_name") val songName: String,
		@SerializedName("itunes_url") val itunesUrl: String,
		val image: String? = null,
		@SerializedName("last_played") val lastPlayed: Double,
		@SerializedName("time_ago") val timeAgo: String,
		@SerializedName("locale_time") val localeTime: String,
		val upvotes: Int,
		val downvotes: Int,
		val votedbyme: Int
) :Parcelable
