/*
 * Room row of the LocalEpisodes table: an episodeId of 0 lets Room generate the key on insert, and
 * url is stored in the column episodeStreamUrl.
 */
package com.renlelix.common.roommodels

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "LocalEpisodes")
data class LocalEpisode(

    @PrimaryKey(autoGenerate = true)
    var episodeId: Long=0,
    var title: String,

    var artist: String?,

    var duration: String,

    var permaLink: String,

    var pubDate: Date,

    @ColumnInfo(name = "episodeStreamUrl")
    var url: String,

    var description: String,

    var image: String,

    var localPath: String,

    var status: Int
)
