/*
 * Room entity for one podcast episode, stored as a row of the episode table and tied to its parent
 * Podcast row through podcastfkId.
 */
package com.renlelix.common.roommodels

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Deleting a Podcast row also deletes its episodes through the cascade, and the podcastfkId index
 * speeds lookups by podcast.
 */
@Entity(
    tableName = "episode",
    foreignKeys = [ForeignKey(
        entity = Podcast::class,
        childColumns = arrayOf("podcastfkId"),
        parentColumns = arrayOf("podId"), onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["podcastfkId"])]
)
data class Episode(

    @PrimaryKey(autoGenerate = true)
    var episodeId: Long=0,
    var title: String,

    var duration: String,

    var isPermaLink: String,

    var pubDate: Date,

    var description: String,

    var url: String,

    var imageUrl: String,

    var podcastfkId: Long=0
)
