/*
 * Media service that adds a receiver for the custom PAUSE and PLAY commands sent through the media
 * session connector.
 */
package unnamed

import android.os.Bundle
import android.os.ResultReceiver
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.renlelix.common.MediaService
import com.renlelix.common.streamCustomization.PrefsHelper

class AppMediaService : MediaService() {

    override fun onCreate() {
        // The prefs helper is set up with this service before the superclass onCreate runs.
        PrefsHelper.init(this)
        // The safe call skips registration when mediaSessionConnector is null.
        mediaSessionConnector?.registerCustomCommandReceiver(AppCommandReceiver())

        super.onCreate()
    }

    private inner class AppCommandReceiver : MediaSessionConnector.CommandReceiver {
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            when (command) {
                "PAUSE" -> player.pause()
                "PLAY"  ->  if (!player.isPlaying) player.play()
                else -> {
                    // Any other command sends result code 0 with an empty bundle, and returning
                    // false reports it as not handled.
                    cb?.send(0, Bundle.EMPTY)
                    return false
                }
            }
            return true
        }
    }
}
