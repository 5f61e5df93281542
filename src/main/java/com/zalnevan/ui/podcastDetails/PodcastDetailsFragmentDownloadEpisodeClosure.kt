package com.zalnevan.ui.podcastDetails

import androidx.core.content.ContextCompat
import com.renlelix.common.R
import com.renlelix.common.enums.ResultStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Shows pending state then starts offline download and updates UI on completion
 */
internal class PodcastDetailsFragmentDownloadEpisodeClosure(
    private val fragment: PodcastDetailsFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The icon changes switch to Main, and the download itself runs in the given scope.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Show progress icon and handle download
        withContext(Dispatchers.Main) {
            fragment.fragmentPodcastDetailsBinding.imgDownload.setImageResource(R.drawable.ic_progress_download)
        }
        // Start download in coroutine and observe status
        val downloadStatus = coroutineScope.async {
            fragment.podcastViewModel.downloadEpisodeLocally(fragment.episode)
        }.await()
        //Observe if download successful
        val result = downloadStatus.await()
        // Observe download status on success update UI
        if (result == ResultStatus.Success) {
            withContext(Dispatchers.Main) {
                fragment.fragmentPodcastDetailsBinding.imgDownload.setImageResource(R.drawable
                    .ic_check_underline_2x)
                // Set download icon color to link color
                fragment.fragmentPodcastDetailsBinding.imgDownload.setColorFilter(
                    ContextCompat.getColor(
                        fragment.requireContext(), R.color.link
                    )
                )
                fragment.fragmentPodcastDetailsBinding.tvDownload.text = fragment.getString(R.string
                    .download_completed)
                fragment.fragmentPodcastDetailsBinding.tvDownload.setTextColor(

                    // Set download text color to link color
                    ContextCompat.getColor(
                        fragment.requireContext(), R.color.link
                    )
                )
            }
        }
    }
}
