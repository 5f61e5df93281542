/*
 * Room row of PodcastTable; a podId of 0 is generated on insert and is the parent key
 * PodcastWithEpisodes relates episodes by.
 */
package com.renlelix.common.roommodels

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "PodcastTable")
data class Podcast(

    @PrimaryKey(autoGenerate = true)
    var podId: Long=0,
    var title: String,

    var description: String,

    var pubDate: Date,

    var imageHref: String,

    var fileName: String,

    var type: String
)
