package com.renlelix.common.repositories

import com.renlelix.common.models.StreamResponse

internal class StreamsRepositorySkipBackPlayingStreamsResultClosure(
    private val playerId: String,
    private val accountID: String
) : suspend () -> StreamResponse {
    override suspend fun invoke(): StreamResponse {
        return StreamsRepository.apiService.streamAction(playerId, accountID, "skip_back30")
    }
}
