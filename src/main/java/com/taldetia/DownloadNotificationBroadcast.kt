/*
 * Reads the action of the incoming intent and acts on app-wide state held by
 * PlayerApp.appInstance: the stored episode, the current activity and that activity's view model.
 * Any other action, or a null intent, does nothing.
 */
package com.taldetia

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.PlayerApp
import com.altenia.convertToPlayers
import com.syvitra.DownloadPodcastsNotificationManager

// Buttons of the download notification: play the downloaded episode, close the notification, retry the failed download
class DownloadNotificationBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            DownloadPodcastsNotificationManager.PLAY_ACTION -> {
                // Nothing plays unless both an episode and an activity are held; the episode is
                // converted and played under the "Episode Details" id.
                PlayerApp.appInstance.episode?.let {
                    PlayerApp.appInstance.activity?.playByMediaId("Episode Details", it.convertToPlayers())
                }
            }
            DownloadPodcastsNotificationManager.STOP_ACTION -> {
                val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                // cancel only removes a notification posted with this same id; a null context
                // skips it.
                notificationManager?.cancel(46724)
            }
            DownloadPodcastsNotificationManager.RETRY_ACTION -> {
                // Retries with the stored episode model; without it, the activity or its view
                // model, nothing happens.
                PlayerApp.appInstance.episodeModel?.let {
                    PlayerApp.appInstance.activity?.tabBarViewModel?.downloadEpisodeLocally(it)
                }
            }
        }
    }
}
