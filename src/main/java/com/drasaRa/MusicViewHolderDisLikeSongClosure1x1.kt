package com.drasaRa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings

internal class MusicViewHolderDisLikeSongClosure1x1(
    private val holder: MusicViewHolder
) : suspend (AppSettings) -> Unit {
    override suspend fun invoke(settings: AppSettings) {
        withContext(Dispatchers.Main, MusicViewHolderDisLikeSongClosure1x1x1(holder, settings))
    }
}
