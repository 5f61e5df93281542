/*
 * Suspend function that, given app settings, runs the dislike tint closure for the holder on the
 * main dispatcher.
 */
package com.drasaRa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings

internal class MusicViewHolderDisLikeSongClosure(
    private val holder: MusicViewHolder
) : suspend (AppSettings) -> Unit {
    override suspend fun invoke(settings: AppSettings) {
        withContext(Dispatchers.Main, MusicViewHolderTintDislikeClosure(holder, settings))
    }
}
