/*
 * Asks the media service to build metadata for the currently selected radio station from the
 * stored player data.
 */
package com.zalnevan.ui.player

import com.renlelix.common.currentStationPosition
import com.renlelix.common.mediaService
import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.CoroutineScope

internal class PlayerFragmentGenerateRadioMetadataClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns without action while the player data or the current station index is unset, and
        // a null mediaService skips the call.
        val playerData = SettingsDataManager.getPlayerData() ?: return
        val index = currentStationPosition.value ?: return
        mediaService?.generateMediaMetadata(playerData, "Radio Details", index)
    }
}
