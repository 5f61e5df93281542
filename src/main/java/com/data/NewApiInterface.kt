/*
 * Declares a Retrofit GET endpoint that fetches song details by account and song ID, returning a
 * Deferred response of ArtistDetailsModel.
 */
package com.data

import com.renlelix.common.models.ArtistDetailsModel
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NewApiInterface {

    @GET("music/songDetails")
    fun getArtistDetails(
        @Query("accountID") accountId: String,
        @Query("songID") songId: String
    ): Deferred<Response<ArtistDetailsModel>>
}
