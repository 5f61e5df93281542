/*
 * Starts playback of an episode and also shows the preroll ad when the configured radio preroll is
 * a valid VAST file. Both branches switch to the main dispatcher, refresh the song list for the
 * player's id and call playByMediaId. Only the VAST branch requires a tab bar activity and skips
 * everything without one; the other branch skips each null call separately.
 */
package com.zalnevan

import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util
import com.utils.isValidVastFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WebViewFragmentStartPlayerClosure(private val fragment: WebViewFragment, private val players: Players) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preroll = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll

        // A null preroll becomes the string "null" before the check.
        if (isValidVastFile(preroll.toString())) {
            withContext(Dispatchers.Main) {
                fragment.tabBarActivity?.let { activity ->
                    fragment.tabBarActivity?.tabBarViewModel?.refreshSongsList(players.id.toString())
                    fragment.tabBarActivity?.playByMediaId("Episode Details", players)
                    // Rereads the same setting, shadowing the outer preroll.
                    val preroll = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll
                    // The ad is requested after playback has been started.
                    Util.showPrerollGoogleAdd(activity, preroll.toString(), players)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                fragment.tabBarActivity?.tabBarViewModel?.refreshSongsList(players.id.toString())
                fragment.tabBarActivity?.playByMediaId("Episode Details", players)
                fragment.tabBarActivity?.playByMediaId("Episode Details", players)
            }
        }
    }
}
