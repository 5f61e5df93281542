/*
 * Validates the VAST file, then on the main dispatcher either shows the preroll for the given
 * station or plays the first station.
 */
package com.zalnevan.ui.player

import com.renlelix.common.models.Players
import com.utils.isValidVastFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Play a VAST file or fall back when it is not valid
 */
internal class PlayerFragmentPlayWithPrerollClosure(
    private val file: String,
    private val fragment: PlayerFragment,
    private val players: Players
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Validation runs in the caller's context, before the switch to Main.
        if (isValidVastFile(file)) {
            withContext(Dispatchers.Main, PlayerFragmentShowPrerollClosure(fragment, file, players))

        } else {
            withContext(Dispatchers.Main, PlayerFragmentPlayFirstStationClosure(fragment))
        }
    }
}
