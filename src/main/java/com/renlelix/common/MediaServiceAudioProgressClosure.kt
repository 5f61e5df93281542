/*
 * Serves as a flow-builder body that switches to the main dispatcher for every ExoPlayer read, and
 * the loop ends once playback stops.
 */
package com.renlelix.common

import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Emits the playback progress in percent once per second while the player is playing.
internal class MediaServiceAudioProgressClosure(
    private val exoPlayer: ExoPlayer,
) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        while (withContext(Dispatchers.Main) { exoPlayer.isPlaying }) {
            // The percentage is position divided by duration times 100, truncated: 30000 ms of
            // 120000 ms gives 25.
            collector.emit(
                withContext(Dispatchers.Main) { (exoPlayer.currentPosition.toFloat() / exoPlayer.duration * 100).toInt() },
            )
            delay(1_000)
        }
    }
}
