package com.ixritix

import androidx.lifecycle.MutableLiveData
import com.PlayerApp
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.FileModel
import com.renlelix.common.repositories.PodcastsRepository

class PodcastRepository {

    @Volatile
    private var podcasts: List<FileModel> = emptyList()

    /**
     * @return the podcast feeds loaded last
     */
    fun getPodcastList(): List<FileModel> = podcasts

    /**
     * Loads the configured podcast feeds, keeps them and publishes them
     * @param podcastsList the list that receives the feeds
     * @return the status of the load
     */
    suspend fun getPodcastsFeedsFromXml(podcastsList: MutableLiveData<List<FileModel>>): ResultStatus {
        val feeds = PodcastsRepository().getEpisodesList(PlayerApp.applicationContext)
        podcasts = feeds
        podcastsList.postValue(feeds)
        return if (feeds.isNotEmpty()) ResultStatus.Success else ResultStatus.NotFoudResult
    }
}
