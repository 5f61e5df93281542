/*
 * Downloads the file at an episode's enclosure url through EpisodeRepository's API service,
 * wrapped in safeApiRequest. If the episode has no enclosure or no url, the block yields null.
 */
package com.ixritix

import com.renlelix.common.ApiResult
import com.renlelix.common.safeApiRequest
import com.renlelix.common.models.ItemModel
import okhttp3.ResponseBody
import retrofit2.Response

internal class EpisodeDownloadRequest(private val episode: ItemModel) {
    suspend operator fun invoke(): ApiResult<Response<ResponseBody>?> =
        safeApiRequest { episode.enclosure?.url?.let { url -> EpisodeRepository.apiService.getFile(url) } }
}
