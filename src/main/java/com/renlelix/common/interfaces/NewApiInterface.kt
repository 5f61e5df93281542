/*
 * Retrofit service with one suspending GET that sends an account ID and a song ID as query
 * parameters and parses the response into ArtistDetailsModel.
 */
package com.renlelix.common.interfaces

import com.renlelix.common.models.ArtistDetailsModel
import retrofit2.http.GET
import retrofit2.http.Query

interface NewApiInterface {

    // /music/songDetails?accountID={accountID}&songID={songID}
    @GET("music/songDetails")
    suspend fun getArtistDetails(@Query("accountID") accountId: String?,
                                 @Query("songID") songId: String?): ArtistDetailsModel
}
