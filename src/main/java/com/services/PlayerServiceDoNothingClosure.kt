/*
 * A suspending coroutine body that returns immediately without doing any work.
 */
package com.services

import kotlinx.coroutines.CoroutineScope

internal class PlayerServiceDoNothingClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing.
    }
}
