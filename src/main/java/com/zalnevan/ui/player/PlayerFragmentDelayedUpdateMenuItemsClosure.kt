/*
 * Waits one second inside the calling coroutine, then calls updateMenuItems on the held fragment,
 * so the menu refresh always comes after that delay.
 */
package com.zalnevan.ui.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PlayerFragmentDelayedUpdateMenuItemsClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        fragment.updateMenuItems()
    }
}
