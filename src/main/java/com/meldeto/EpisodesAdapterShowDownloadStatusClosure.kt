/*
 * Reads the stored status for the episode's enclosure url on the calling dispatcher, then sets the
 * download button on the main dispatcher.
 */
package com.meldeto

import com.renlelix.common.R
import com.renlelix.common.models.ItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows the stored download status of the episode on its download button.
internal class EpisodesAdapterShowDownloadStatusClosure(
    private val model: ItemModel,
    private val adapter: EpisodesAdapter,
    private val holder: EpisodesAdapter.MyViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // No enclosure url means no status lookup, and the icon stays untouched.
        val url = model.enclosure?.url ?: return
        val status = adapter.podcastDao.getEpisodeStatus(url)

        withContext(Dispatchers.Main) {
            // Only 1 and 2 change the icon; any other value leaves a recycled row's icon as it
            // was.
            when (status) {
                1 -> holder.imgDownload.setImageResource(R.drawable.ic_progress_download)
                2 -> holder.imgDownload.setImageResource(R.drawable.ic_check_underline_2x)
            }
        }
    }
}
