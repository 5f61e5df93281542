/*
 * Gson-mapped record pairing an artist's profile with one song and a list of events.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

/**
 * Snake-case JSON keys map through SerializedName, while events and photo match by field name.
 */
data class ArtistsData(
    @SerializedName("artist_bio") val artistBio: String,
    @SerializedName("artist_id") val artistId: String,
    @SerializedName("artist_name") val artistName: String,
    val events: List<Event>,
    val photo: String,
    @SerializedName("song_id") val songId: String,
    @SerializedName("song_name") val songName: String
)
