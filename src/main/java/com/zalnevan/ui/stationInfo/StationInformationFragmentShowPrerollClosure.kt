package com.zalnevan.ui.stationInfo

import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util
import kotlinx.coroutines.CoroutineScope

// Shows the radio preroll ad for the given station, if the fragment is still attached to an activity
internal class StationInformationFragmentShowPrerollClosure(
    private val fragment: StationInformationFragment,
    private val players: Players
) : suspend (CoroutineScope) -> Unit? {

    /**
     * Returns null, showing nothing, when the fragment has no activity, and Unit once the ad was
     * asked for.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val activity = fragment.activity ?: return null
        Util.showPrerollGoogleAdd(activity, SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll, players)
        return Unit
    }
}
