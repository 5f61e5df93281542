/*
 * Runs as a suspend block on a coroutine scope: it reads the radio preroll ad unit from the shared
 * settings data, then switches to the main thread either to show the preroll before the station or
 * to start playback directly.
 */
package com.meldeto

import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.utils.isValidVastFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Starts the station, going through the radio preroll when a valid VAST file is configured
internal class StationsAdapterPlayWithPrerollClosure(
    private val adapter: StationsAdapter,
    private val players: Players
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val radioPreroll = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll

        // A null ad unit reaches this check as the text "null", since Kotlin's toString on null
        // returns that.
        if (isValidVastFile(radioPreroll.toString())) {
            withContext(Dispatchers.Main, StationsAdapterShowPrerollClosure(adapter, players))
        } else {
            withContext(Dispatchers.Main) {
                adapter.activity.playByMediaId(
                    "Radio Details",
                    players
                )
            }
        }
    }
}
