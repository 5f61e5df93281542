/*
 * Repository that runs each remote call on a fresh IO-dispatched coroutine and suspends the caller
 * until it finishes. Playback and rating methods hand their arguments to a separate closure and
 * return that closure's ResultStatus, while getStreamsList returns parsed main data or null. A
 * single API client is shared by all instances through the companion object.
 */
package com.renlelix.common.repositories

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import com.renlelix.common.R
import com.renlelix.common.RetrofitClientInstance
import com.renlelix.common.RetrofitMainClientInstance
import com.renlelix.common.daos.MusicDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.Urls
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.mediaService
import com.renlelix.common.safeApiRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.MainData

class StreamsRepository {
    /**
     * Evaluated once at construction, so a repository created while mediaService or its
     * application context is null keeps a null DAO.
     */
    val musicDao: MusicDao? = mediaService?.applicationContext?.let {
        RenlelixDatabase.getDatabase(it, CoroutineScope(Dispatchers.IO)).musicDao()
    }

    // Builds a settings client for the configured account and loads the main data; null when the request fails.
    suspend fun getStreamsList(context: Context): MainData? {
        // Written inside the async block; reading it after await is ordered because await returns
        // only once the block has completed.
        var mainData: MainData? = null
        CoroutineScope(Dispatchers.IO).async {
            // The host is the AccountID string resource used as a subdomain, so each account build
            // hits its own settings endpoint.
            safeApiRequest { RetrofitMainClientInstance("https://" + context.resources.getString(R.string.AccountID) + ".cms.streamhost.example/wp-json/mobile/v4/settings/") }.let {
                if(it.status == ResultStatus.Success){
                    // A Success with a null result still leaves mainData null.
                    mainData = it.result?.getMainData()
                }
            }
        }.await()
        return mainData
    }

    companion object {
        /**
         * Built once when the companion is first used and shared by every StreamsRepository
         * instance.
         */
        internal val apiService: APIInterface = RetrofitClientInstance(Urls.MUSIC_V1)
    }

    @Suppress("unused")
    suspend fun skipNextPlaying(context: Context, playerId: String): ResultStatus =
        CoroutineScope(Dispatchers.IO).async(block = StreamsRepositorySkipNextPlayingClosure(context, playerId)).await()

    @Suppress("unused")
    suspend fun skipPreviousPlaying(context: Context, playerId: String): ResultStatus =
        CoroutineScope(Dispatchers.IO).async(block = StreamsRepositorySkipPreviousPlayingClosure(context, playerId)).await()

    suspend fun skipForwardPlaying(context: Context, playerId: String): ResultStatus =
        CoroutineScope(Dispatchers.IO).async(block = StreamsRepositorySkipForwardPlayingClosure(context, playerId)).await()

    suspend fun skipBackPlaying(context: Context, playerId: String): ResultStatus =
        CoroutineScope(Dispatchers.IO).async(block = StreamsRepositorySkipBackPlayingClosure(context, playerId)).await()

    /**
     * The closure also receives this repository, unlike the skip closures, which get only the
     * context and player id.
     */
    suspend fun songLikePlaying(context: Context, currentItem: MediaMetadataCompat): ResultStatus =
        CoroutineScope(Dispatchers.IO).async(block = StreamsRepositorySongLikePlayingClosure(context, currentItem, this)).await()

    suspend fun songDislikePlaying(context: Context, currentItem: MediaMetadataCompat): ResultStatus =
        CoroutineScope(Dispatchers.IO).async(block = StreamsRepositorySongDislikePlayingClosure(context, currentItem, this)).await()
}
