/*
 * Decodes a saved station from JSON, stores it on the fragment, fills out its Android stream URL
 * and plays it under the "Radio Details" media id; an empty string plays the first station from
 * the settings data instead.
 */
package com.zalnevan.ui.player

import com.google.gson.Gson
import com.renlelix.common.filledOutStreamUrl
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.CoroutineScope

/**
 * Play a radio station from JSON string or fallback to default
 */
internal class PlayerFragmentPlaySavedStationClosure(
    private val playerString: String?,
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null string does nothing at all; only a non-null empty string takes the fallback
        // branch.
        playerString?.let {
            if (it.isNotEmpty()) {
                fragment.players = Gson().fromJson(it, Players::class.java)

                // Plays the value now held in the fragment field, so the fragment keeps the parsed
                // station.
                fragment.players?.let { players ->
                    filledOutStreamUrl(players.streams.android)
                    fragment.activity?.playByMediaId("Radio Details", players)
                }
            } else {
                // Fallback to default player
                SettingsDataManager.mainData?.players?.first()?.let { players ->
                    filledOutStreamUrl(players.streams.android)
                    fragment.activity?.playByMediaId("Radio Details", players)
                }
            }
        }
    }
}
