package com.renlelix.common.repositories

import android.content.Context

import com.renlelix.common.R
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.safeApiRequest

import kotlinx.coroutines.CoroutineScope

// Asks the server to skip the stream of the player back to the previous song.
internal class StreamsRepositorySkipPreviousPlayingClosure(
    private val context: Context,
    private val playerId: String
) : suspend (CoroutineScope) -> ResultStatus {

    override suspend fun invoke(scope: CoroutineScope): ResultStatus {
        val accountId = context.resources.getString(R.string.ActualID)
        val response = safeApiRequest {
            StreamsRepository.apiService.streamAction(playerId, accountId, "skip_previous")
        }

        if (response.status == ResultStatus.Success && response.result?.status == "success") {
            return ResultStatus.Success
        }

        return ResultStatus.GeneralException
    }
}
