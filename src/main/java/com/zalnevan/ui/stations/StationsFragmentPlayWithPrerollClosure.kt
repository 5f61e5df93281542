/*
 * Runs when a station is picked. On the main thread, it either shows the configured preroll ad
 * through the tab bar activity or plays the fragment's station list from the selected station.
 */
package com.zalnevan.ui.stations

import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util
import com.utils.isValidVastFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StationsFragmentPlayWithPrerollClosure(
    private val fragment: StationsFragment,
    private val item: Players
) : suspend (CoroutineScope) -> Unit {
    // Shows the preroll ad if a valid VAST file is configured, otherwise plays the selected station
    override suspend fun invoke(scope: CoroutineScope) {
        // The nullable setting goes through toString(), so a missing value reaches the check as
        // the text "null" rather than null.
        if (isValidVastFile(SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll.toString())) {
            withContext(Dispatchers.Main) {
                fragment.tabBarActivity?.let {
                    Util.showPrerollGoogleAdd(it, SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll, item)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                fragment.players?.let {
                    fragment.tabBarActivity?.playByMediaId("Radio Details", it, fragment.stationSelected)
                }
            }
        }
    }
}
