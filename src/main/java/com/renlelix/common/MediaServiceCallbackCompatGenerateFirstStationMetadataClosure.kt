/*
 * Builds media metadata for the first player in the stored main data, with a fixed label and
 * position 0.
 */
package com.renlelix.common

import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.CoroutineScope

internal class MediaServiceCallbackCompatGenerateFirstStationMetadataClosure(
    private val service: MediaService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If main data is null or has no players, this is null and nothing happens.
        val mainDataPlayers: Players? = SettingsDataManager.mainData?.players?.firstOrNull()
        if (mainDataPlayers != null) {
            service.generateMediaMetadata(mainDataPlayers, "Radio Details", 0)
        }
    }
}
