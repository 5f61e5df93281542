/*
 * Plays the first player in the saved main data: it fills out that player's Android stream URL,
 * then has the activity play it under the "Radio Details" media id.
 */
package com.zalnevan.ui.player

import com.renlelix.common.filledOutStreamUrl
import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.CoroutineScope

internal class PlayerFragmentPlayFirstStationClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Returns null when the main data or its player list is null. An empty list makes first()
        // throw.
        val radioPlayer = SettingsDataManager.mainData?.players?.first() ?: return null
        filledOutStreamUrl(radioPlayer.streams.android)
        // Gives null when the fragment has no activity, and Unit after playback is requested.
        return fragment.activity?.let {
            it.playByMediaId("Radio Details", radioPlayer)
            Unit
        }
    }
}
