package com.renlelix.common.repositories

import android.content.Context

import com.renlelix.common.R
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.safeApiRequest

import kotlinx.coroutines.CoroutineScope

// Asks the server to apply the stream action [action] to the stream of the player.
internal open class StreamsRepositoryStreamActionClosure(
    private val context: Context,
    private val playerId: String,
    private val action: String
) : suspend (CoroutineScope) -> ResultStatus {

    override suspend fun invoke(scope: CoroutineScope): ResultStatus {
        val accountId = context.resources.getString(R.string.ActualID)
        val response = safeApiRequest {
            StreamsRepository.apiService.streamAction(playerId, accountId, action)
        }

        if (response.status == ResultStatus.Success && response.result?.status == "success") {
            return ResultStatus.Success
        }

        return ResultStatus.GeneralException
    }
}
