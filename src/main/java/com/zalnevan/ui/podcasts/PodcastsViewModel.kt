/*
 * Starts episode downloads on the IO dispatcher inside viewModelScope. The returned Deferred
 * yields the ResultStatus that EpisodeDownload produces, and clearing the view model cancels any
 * download still running.
 */
package com.zalnevan.ui.podcasts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixritix.EpisodeDownload
import com.ixritix.EpisodeRepository
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.ItemModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class PodcastsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A shared instance from getInstance, built over the app database opened with this view
     * model's scope.
     */
    private val episodeRepository = EpisodeRepository.getInstance(
        RenlelixDatabase.getDatabase(application, viewModelScope),
        application
    )

    // Downloads the episode file and its image, then stores it as a local episode
    fun downloadEpisodeLocally(episode: ItemModel): Deferred<ResultStatus> =
        viewModelScope.async(Dispatchers.IO) {
            // run receives the async block's own coroutine scope.
            EpisodeDownload(episode, episodeRepository).run(this)
        }
}
