/*
 * Room relation result: a podcast with every Episode whose podcastfkId equals its podId.
 */
package com.renlelix.common.roommodels

import androidx.room.Embedded
import androidx.room.Relation

data class PodcastWithEpisodes(
    @Embedded
    val podcast: Podcast,

    @Relation(parentColumn = "podId", entityColumn = "podcastfkId")
    val episodes: List<Episode>
)
