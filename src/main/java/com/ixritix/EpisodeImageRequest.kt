/*
 * Fetches an episode's image response through EpisodeRepository.apiService, using the image's href
 * as the URL.
 */
package com.ixritix

import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.ItemModel
import okhttp3.ResponseBody
import retrofit2.Response

internal class EpisodeImageRequest(private val episode: ItemModel) {
    /**
     * Gives null with no request made when the episode has no image or the image has no href.
     */
    suspend operator fun invoke(): Response<ResponseBody>? = 
        episode.image?.let { image -> image.href?.let { url ->
            EpisodeRepository.apiService.getImage(url)
        } }
}
