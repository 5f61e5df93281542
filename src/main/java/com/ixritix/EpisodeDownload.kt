/*
 * Downloads one episode and its image, then records the episode locally. The image request, the
 * episode request and the image save are each awaited at once, so they run strictly in sequence.
 * The image save fills the shared path holder, which is read later when the local record is built.
 * Success needs a positive body length and a completed save and insert.
 */
package com.ixritix

import com.altenia.convertToLocalEpisodeWithImage
import com.renlelix.common.ApiResult
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.ItemModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.ResponseBody
import retrofit2.Response

internal class EpisodeDownload(private val episode: ItemModel, private val repository: EpisodeRepository) {
    suspend fun run(scope: CoroutineScope): ResultStatus {
        // Shared holder so the image-saving step can hand back the stored image path
        val imagePath = Ref.ObjectRef<String>().apply { element = "" }
        val imageDownloadAsync = scope.async{ EpisodeImagePathRequest(episode).load() }
        val imageResponse = imageDownloadAsync.await()
        val downloadAsync = scope.async { EpisodeDownloadRequest(episode).invoke() }
        val response = downloadAsync.await()
        // The image is saved before the episode response is checked, so it is stored even when the
        // episode download failed.
        val saveImageAsync = scope.async {  EpisodeDownloadSaveImage(imageResponse, episode, imagePath, repository).invoke() }
        saveImageAsync.await()
        return if (response.success && response.result != null) {
            // A download that broke off stores no episode
            val stored = response.result?.body()?.let { body -> repository.saveFile(body, episode).takeIf { it.isNotEmpty() } }?.let { path ->
                repository.episodeDao.insertLocalEpisode( episode.convertToLocalEpisodeWithImage(path, 1, imagePath.element)).let {
                    repository.episodeDao.updateLocalEpisodeStatus(it)
                }
            } != null

            (response.result?.body()?.contentLength() ?: 0L).let {
                // OkHttp reports -1 for an unknown length, so such a body gives Unknown even when
                // it was stored.
                if(it > 0 && stored) ResultStatus.Success
                else ResultStatus.Unknown
            }
        } else {
            // A failed request or a null result passes on the request's own status.
            response.status
        }
    }
}
