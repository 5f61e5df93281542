package com.renlelix.common.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.renlelix.common.roommodels.Episode
import com.renlelix.common.roommodels.LocalEpisode
import com.renlelix.common.roommodels.Podcast
import com.renlelix.common.roommodels.PodcastWithEpisodes

/**
 * Access to the database for podcasts
 */
@Dao
abstract class PodcastDao {

    /**
     * Add a podcast to local list
     * @param podcast the podcast
     * @return element
     */
    
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    abstract fun insertPodcasts(podcast: Podcast): Long

    /**
     * Add an episode to local list
     * @param episode the episode
     */
    
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    abstract fun insertEpisode(episode: Episode)

    /**
     * Add a local episode to local list
     * @param episode the episode
     * @return the episode
     */
    
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    abstract fun insertLocalEpisode(episode: LocalEpisode): Long

    /**
     * Update a local episode
     * @param id the id
     */
    @Transaction
    @Query("UPDATE LocalEpisodes SET status = 2 WHERE episodeId =:id")
    abstract fun updateLocalEpisodeStatus(id:Long)

    /**
     * Add episodes to local list
     * @param episodeList the episodes
     */
    
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    abstract fun insertEpisodes(episodeList: MutableList<Episode>)

    /**
     * Get linked podcasts and episodes
     * @return episodes
     */
    @Query("SELECT * FROM PodcastTable")
    abstract fun getPodcastsWithEpisodes(): MutableList<PodcastWithEpisodes>

    /**
     * Get local podcasts
     * @return the podcasts
     */
    @Query("SELECT * FROM PodcastTable")
    abstract fun getPodcasts(): MutableList<Podcast>

    /**
     * Get local linked episodes
     * @param id the podcast id
     * @return the linked episodes
     */
    @Query("SELECT * FROM episode WHERE podcastfkId =:id")
    abstract fun getEpisodes(id: Long): MutableList<Episode>

    /**
     * Get local episodes
     * @return the local episodes
     */
    @Query("SELECT * FROM LocalEpisodes")
    abstract fun getLocalEpisodes(): MutableList<LocalEpisode>

    /**
     * Get the episode status
     * @param url the episode
     * @return the status of the episode
     */
    @Query("SELECT status FROM LocalEpisodes WHERE episodeStreamUrl =:url LIMIT 1")
    abstract fun getEpisodeStatus(url: String): Int

}
