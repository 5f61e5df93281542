package com.zalnevan.ui.podcasts.downloads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.PlayerApp
import com.ixritix.DownloadsRepository
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.roommodels.LocalEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadsViewModel : ViewModel() {

    // Observable, so that client can watch this live data set
    var downloadedEpisodes = MutableLiveData<List<LocalEpisode>>(listOf())

    private var downloadsRepository: DownloadsRepository


    init {
        val database =
            RenlelixDatabase.getDatabase(PlayerApp.appInstance, viewModelScope)
        downloadsRepository =
            DownloadsRepository.getInstance(database)
        updatePodcastList()
    }

    // Here we fetched the complete list of downloaded episodes and post that to the downloadedEpisodes observable list
    fun updatePodcastList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result =
                downloadsRepository.localEpisodesFromRoom
            if (result.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    downloadedEpisodes.postValue(result)
                }
            }
        }
    }
}
