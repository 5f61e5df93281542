/*
 * Shows a preroll ad for the given URL and player through Util while the fragment has an activity.
 * It returns null when the fragment is detached and Unit otherwise.
 */
package com.zalnevan.ui.player

import com.renlelix.common.models.Players
import com.utils.Util
import kotlinx.coroutines.CoroutineScope

internal class PlayerFragmentShowPrerollClosure(
    private val fragment: PlayerFragment,
    private val url: String,
    private val radioPlayer: Players
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return fragment.activity?.let {
            Util.showPrerollGoogleAdd(it, url, radioPlayer)
            Unit
        }
    }
}
