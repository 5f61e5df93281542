/*
 * Picks between a preroll ad and direct playback for a station. It reads the preroll setting from
 * shared app data, then switches to the main thread before touching the fragment or its activity.
 */
package com.zalnevan.ui.stationInfo

import com.services.PlayerService
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.utils.isValidVastFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StationInformationFragmentPlayWithPrerollClosure(
    private val fragment: StationInformationFragment,
    private val item: Players
) : suspend (CoroutineScope) -> Unit {
    // Shows the preroll ad if a valid VAST file is configured, otherwise plays the station right away
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing settings object, ad units or preroll value all count as invalid, so playback
        // starts without an ad.
        val isValidFile =
            SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll?.let { isValidVastFile(it) }
                ?: false
        if (isValidFile) withContext(Dispatchers.Main, StationInformationFragmentShowPrerollClosure(fragment, item))
        else withContext(Dispatchers.Main) {
            // Playback uses the player service's current station info, not the item passed in, and
            // does nothing when that info is null.
            PlayerService.playerServiceInstance.stationInfo?.let {
                fragment.activity?.playByMediaId("Radio Details", it)
            }
        }
    }
}
