package com.services

import kotlinx.coroutines.CoroutineScope

internal class PlayerServiceGetMetadataClosure2x1 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing.
    }
}
