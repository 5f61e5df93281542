/*
 * Loads an episode's image by running EpisodeImageRequest inside safeApiRequest, which returns the
 * possibly null image response as an ApiResult.
 */
package com.ixritix

import com.renlelix.common.ApiResult
import com.renlelix.common.safeApiRequest
import com.renlelix.common.models.ItemModel
import okhttp3.ResponseBody
import retrofit2.Response

internal class EpisodeImagePathRequest(private val episode: ItemModel) {
    suspend fun load(): ApiResult<Response<ResponseBody>?> = safeApiRequest { EpisodeImageRequest(episode).invoke() } 
}
