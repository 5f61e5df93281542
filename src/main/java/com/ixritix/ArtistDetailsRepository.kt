package com.ixritix

import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.ArtistDetailsModel
import com.renlelix.common.safeApiRequest

class ArtistDetailsRepository {

    private var artistDetails: ArtistDetailsModel? = null

    /**
     * Loads the details of the artist of a song
     * @param accountId the account id
     * @param songId the song id
     * @return the status of the request
     */
    suspend fun getArtistDetails(accountId: String, songId: String): ResultStatus {
        val result = safeApiRequest { RetrofitInstance.api.getArtistDetails(accountId, songId) }
        return if (result.success && result.result != null) {
            artistDetails = result.result
            ResultStatus.Success
        } else {
            result.status
        }
    }

    /**
     * @return the details loaded last
     */
    fun getArtistDetails(): ArtistDetailsModel? = artistDetails
}
