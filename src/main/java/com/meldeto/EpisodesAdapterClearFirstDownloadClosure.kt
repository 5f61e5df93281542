package com.meldeto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Clears the first-time podcast download flag once the callback reports true.
class EpisodesAdapterClearFirstDownloadClosure(private val adapter: EpisodesAdapter) : (Boolean) -> Unit {
    override fun invoke(isDownloaded: Boolean) {
        // Only true clears the first-time flag, and false leaves it set.
        if (isDownloaded) {
            // The store write runs on IO in the adapter's scope.
            adapter.viewModelScope.launch(Dispatchers.IO) {
                adapter.dataStoreManager.saveFirstTimeDownloadPodcast(false)
            }
        }
    }
}
