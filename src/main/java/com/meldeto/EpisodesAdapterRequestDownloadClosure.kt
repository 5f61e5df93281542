/*
 * Suspend function, run on a coroutine scope, that asks the adapter's listener to download one
 * episode. It reads the stored preferences. While the download flag is set, it first shows the
 * offline mode dialog on the main thread and then waits on the same flow before going on.
 */
package com.meldeto

import com.renlelix.common.R
import com.renlelix.common.models.ItemModel
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

// Requests the download of the episode; on the first download the offline mode dialog is shown
// and the download starts once the dialog has cleared the first-time flag.
internal class EpisodesAdapterRequestDownloadClosure(
    private val adapter: EpisodesAdapter,
    private val holder: EpisodesAdapter.MyViewHolder,
    private val model: ItemModel,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val userPreferences = adapter.dataStoreManager.getFromDataStore()
            .catch(EpisodesAdapterPrintPreferencesErrorClosure())

        // A null result, from a flow that ends without emitting, counts as not set and goes
        // straight to the download.
        if (userPreferences.firstOrNull()?.downloadPodcast == true) {
            withContext(Dispatchers.Main) {
                Util.showAlertDialog(
                    activity = adapter.activity,
                    message = adapter.activity.getString(R.string.podcast_offline_mode_message),
                    title = adapter.activity.getString(R.string.podcast_offline_mode_title),
                    buttonPositive = adapter.activity.getString(R.string.positive_offline_mode_button),
                    buttonNeutral = "",
                    callback = EpisodesAdapterClearFirstDownloadClosure(adapter)
                )
            }
            // Suspends until an emission has the flag cleared; if the flow ends first, nothing is
            // downloaded.
            userPreferences.firstOrNull { !it.downloadPodcast } ?: return
        }

        withContext(Dispatchers.Main) {
            // The row shows the progress icon before the listener is told.
            holder.imgDownload.setImageResource(R.drawable.ic_progress_download)
            adapter.listener.onDownloadEpisodeRequest(model, position)
        }
    }
}
