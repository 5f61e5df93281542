/*
 * Describes one played song as Gson reads it, mapping snake_case JSON keys onto properties through
 * @SerializedName.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

/**
 * Only artistId and songId are nullable; image, upvotes and downvotes keep their own names as
 * keys, and the vote counts stay 0 when Gson finds them absent.
 */
data class Song(
        @SerializedName("artist_id") val artistId: String?,
        @SerializedName("artist_name") val artistName: String,
        @SerializedName("itunes_img") val itunesImg: String,
        @SerializedName("song_id") val songId: String?,
        @SerializedName("song_name") val songName: String,
        @SerializedName("itunes_url") val itunesUrl: String,
        val image: String,
        @SerializedName("last_played") val lastPlayed: String,
        @SerializedName("time_ago") val timeAgo: String,
        @SerializedName("locale_time") val localeTime: String,
        val upvotes: Int,
        val downvotes: Int
)
