/*
 * Starts radio playback from the first configured player, showing a preroll ad first when the ad
 * settings hold a valid VAST preroll. Both branches switch to the main dispatcher. Each branch
 * does nothing if the player list is empty or the fragment has no tab bar activity.
 */
package com.zalnevan.ui.onair

import com.renlelix.common.filledOutStreamUrl
import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util
import com.utils.isValidVastFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @ClassName OnAirFragmentPlayWithPrerollClosure
 * Check preroll setting
 * To ensure as well its a valid vast file
 */

class OnAirFragmentPlayWithPrerollClosure(private val fragment: OnAirFragment) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The invoke call suspends until the main-thread block of the chosen branch has finished.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        val preroll = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll

        //If preroll Available
        if (isValidVastFile(preroll.toString())) {

            //show add dialog then go to player screen
            withContext(Dispatchers.Main) {
                val player = SettingsDataManager.mainData?.players?.firstOrNull() ?: return@withContext
                val activity = fragment.tabBarActivity ?: return@withContext

                val radioPreroll = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll
                Util.showPrerollGoogleAdd(activity, radioPreroll, player)
            }

        } else {
            //Just go to player screen
            withContext(Dispatchers.Main) {
                // The player is checked before the stream URL step, so an empty player list skips
                // that step too.
                val player = SettingsDataManager.mainData?.players?.firstOrNull() ?: return@withContext

                filledOutStreamUrl(SettingsDataManager.playerData?.streams?.android.toString())

                val activity = fragment.tabBarActivity ?: return@withContext
                // Playback uses the fixed media id "Radio Details" with the first player.
                activity.playByMediaId("Radio Details", player)
            }
        }


    }
}
