/*
 * Suspend function object, launched as a coroutine block, that shows the radio pre-roll ad for one
 * station through the adapter's activity.
 */
package com.meldeto

import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the radio pre-roll ad before the given station plays.
 */
internal class StationsAdapterShowPrerollClosure(
    private val adapter: StationsAdapter,
    private val players: Players
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope goes unused; the ad unit id is read at call time and may be null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Util.showPrerollGoogleAdd(
            adapter.activity, SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll, players
        )
    }
}
