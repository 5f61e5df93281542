/*
 * Shows a Google preroll ad for the given player, using the radio preroll ad unit from the app
 * settings. This happens only while the fragment has a tab bar activity.
 */
package com.zalnevan

import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util

import kotlinx.coroutines.CoroutineScope

internal class WebViewFragmentShowPrerollClosure(private val fragment: WebViewFragment, private val player: Players) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.tabBarActivity?.let { activity ->
            val preroll = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll
            // If any link in the settings chain is null, toString() passes the text "null".
            Util.showPrerollGoogleAdd(activity, preroll.toString(), player)
        }
    }
}
