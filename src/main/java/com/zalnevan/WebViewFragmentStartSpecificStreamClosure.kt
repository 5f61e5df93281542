/*
 * Starts playback of a chosen radio station as a suspending function object. It records the
 * station id, refreshes the song list, then either plays at once or checks the preroll ad file on
 * the IO dispatcher before showing the preroll or playing on the main dispatcher.
 */
package com.zalnevan

import com.PlayerApp
import com.renlelix.common.currentPlayerId
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.utils.isValidVastFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WebViewFragmentStartSpecificStreamClosure(
    private val player: Players,
    private val fragment: WebViewFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The same string form of the id is passed to the song list refresh below.
        currentPlayerId.value = player.id.toString()
        fragment.tabBarActivity?.tabBarViewModel?.refreshSongsList(player.id.toString())
        val prerollUrl = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll
        // Plays directly only when no preroll URL is set and the app's preroll flag is false;
        // every other case goes through the ad file check.
        if (
            prerollUrl.isNullOrEmpty() &&
            !PlayerApp.appInstance.isPrerollDone
        ) {
            fragment.tabBarActivity?.playByMediaId("Radio Details", player)
        }
        else {
            // Check the preroll ad off the main thread, then start playback on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                // A null setting becomes the text "null" through toString before the check.
                val radioPreroll = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll
                if (
                    isValidVastFile(radioPreroll.toString())
                ) {
                    // The preroll closure is the block run on the main dispatcher.
                    withContext(Dispatchers.Main, WebViewFragmentShowPrerollClosure(fragment, player))
                }
                else {
                    withContext(Dispatchers.Main) {
                        fragment.tabBarActivity?.playByMediaId("Radio Details", player)
                    }
                }
            }
        }
    }
}
