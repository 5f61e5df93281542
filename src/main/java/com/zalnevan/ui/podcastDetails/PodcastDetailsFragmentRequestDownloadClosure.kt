/*
 * Collects the fragment's data store flow and branches on downloadPodcast for each value: when
 * true, the offline-mode dialog closure runs on Main; when false, the download-episode closure is
 * launched on IO in the fragment's lifecycleScope.
 */
package com.zalnevan.ui.podcastDetails

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Follows the stored user preferences and, on each change, either refreshes the download state or starts the download work.
internal class PodcastDetailsFragmentRequestDownloadClosure(
    private val fragment: PodcastDetailsFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If dataStoreManager or the flow is null, nothing is collected and invoke returns at
        // once.
        fragment.dataStoreManager?.apply {
            // collect suspends until the flow completes, so invoke keeps running while values
            // arrive.
            getFromDataStore()?.collect { value ->

                if (value.downloadPodcast) {

                    withContext(Dispatchers.Main, PodcastDetailsFragmentShowOfflineModeDialogClosure(fragment))
                } else {
                    withContext(Dispatchers.Main) {
                        // launch returns without waiting, so the download never blocks later
                        // values.
                        fragment.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = PodcastDetailsFragmentDownloadEpisodeClosure(fragment)
                        )
                    }
                }
            }
        }
    }
}
