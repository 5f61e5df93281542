/*
 * invoke takes a finished image download and, if it succeeded and has a body, saves that body
 * through the repository under the episode's title. It then writes the returned path into the
 * shared ObjectRef.
 */
package com.ixritix

import com.renlelix.common.ApiResult
import com.renlelix.common.models.ItemModel
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

// Stores the downloaded episode image and hands its path back through the shared holder
internal class EpisodeDownloadSaveImage(
    private val imageResponse: ApiResult<Response<ResponseBody>?>,
    private val episode: ItemModel,
    private val imagePath: Ref.ObjectRef<String>,
    private val repository: EpisodeRepository
) {
    suspend operator fun invoke() {
        // A failed response, or one with no body, leaves imagePath.element unchanged.
        if (imageResponse.success) {
            imageResponse.result?.body()?.let { body ->
                imagePath.element = repository.saveImage(body, episode.title, repository.context)
            }
        }
    }
}
