/*
 * Shows and updates one custom podcast-download notification, always posted under id 46724, so
 * each post replaces the previous one. The init block gives the notification's RemoteViews and
 * builder three broadcast actions (play, cancel, retry), obtains the NotificationManager and
 * registers the channel. showNotification and showErrorNotification both change the shared
 * remoteViews and episodes list and then post again. The error path also posts snackbar state to
 * the current activity's tab bar view model. Progress updates are handed to a separate closure
 * that runs on the main dispatcher.
 */
package com.syvitra

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.PlayerApp
import com.taldetia.DownloadNotificationBroadcast
import com.renlelix.common.R
import com.renlelix.common.models.ItemModel
import com.renlelix.common.objects.SettingsDataManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DownloadPodcastsNotificationManager(internal val context: Context) {
    /**
     * Assigned only in init, after the property initializers have run; createChannel reads it, so
     * it must be set before that call.
     */
    internal var notificationManager: NotificationManager
    internal var notificationCompatBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
    /**
     * Holds each episode reported by either show method; duplicates are dropped by contains, which
     * depends on ItemModel's equals.
     */
    internal var episodes = mutableListOf<ItemModel>()
    internal val remoteViews = RemoteViews(context.packageName, R.layout.notification_layout)
    /**
     * Scratch buffer for the episode title list, cleared before and after each use so no text
     * carries over between posts.
     */
    internal var list = StringBuilder()
    /**
     * Read fresh on every access and may be null, so each use is null-safe.
     */
    internal val activity get() = PlayerApp.appInstance.activity
    /**
     * Channels exist only on API 26 and up; on older versions the builder's channel id is not
     * used.
     */
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            notificationCompatBuilder.setChannelId(NOTIFICATION_CHANNEL_ID)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * With one tracked episode, shows that episode's author and title. With more, shows a count
     * and a title list: episodes A and B give "2 files downloading" and "A\nB\n".
     */
    fun showNotification(episode: ItemModel) {
        if (!episodes.contains(episode)) episodes.add(episode)
        remoteViews.setViewVisibility(R.id.linearButtons, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.retryText, View.GONE)
        if (episodes.size == 1) {
            remoteViews.setTextViewText(R.id.podcastAuthor, episode.author)
            remoteViews.setTextViewText(R.id.podcastTitle, episode.title)
            remoteViews.setViewVisibility(R.id.listEpisodes, View.GONE)
        } else {
            remoteViews.setTextViewText(R.id.podcastAuthor, "")
            remoteViews.setTextViewText(R.id.podcastTitle, "${episodes.size} files downloading")
            remoteViews.setViewVisibility(R.id.listEpisodes, View.VISIBLE)
            list.clear()
            for (i in episodes.indices) {
                list.append(episodes[i].title + "\n")
            }
            remoteViews.setTextViewText(R.id.listEpisodes, list.toString())
            list.clear()
        }
        // Reusing the fixed id updates the existing notification in place.
        notificationManager.notify(46724, notificationCompatBuilder.build())
    }

    fun hideNotification() {
        notificationManager.cancel(46724)
    }

    /**
     * Starts the update closure in a new main-thread scope; the Deferred it returns is not kept,
     * so callers cannot wait on it.
     */
    fun updateProgressBar(percent: Int, time: Int, episode: ItemModel, path: String) {
        CoroutineScope(Dispatchers.Main).async(
            block = DownloadPodcastsNotificationManagerUpdateProgressBarClosure(percent, this, time, episode, path)
        )
    }

    /**
     * Stores the failed episode on the app instance and adds it to the tracked list, then switches
     * the shared layout to an error state and posts again.
     */
    fun showErrorNotification(episode: ItemModel) {
        PlayerApp.appInstance.episodeModel = episode
        if (!episodes.contains(episode)) episodes.add(episode)
        // Runs on the IO dispatcher, so LiveData updates go through postValue. The snackbar flag
        // is set to true only when it is currently false.
        GlobalScope.launch(Dispatchers.IO) {
            if (episodes.isNotEmpty()) {
                if (activity?.tabBarViewModel?.getShowSnackbar()?.value == false)
                    activity?.tabBarViewModel?.getShowSnackbar()?.postValue(true)
                // Adds the plural suffix "s" only when more than one episode is tracked: three
                // episodes pass "3" and "s", one passes "1" and "".
                activity?.tabBarViewModel?.getSnackbarMessage()?.postValue(if (episodes.size > 1) context.getString(R.string.download_failed_title, episodes.size.toString(), "s") else context.getString(R.string.download_failed_title, episodes.size.toString(), ""))
                activity?.tabBarViewModel?.getItemsColor()?.postValue(R.color.danger_dark)
                activity?.tabBarViewModel?.getBackgroundColor()?.postValue(R.color.danger_light)
                activity?.tabBarViewModel?.getSnackbarIcon()?.postValue(ContextCompat.getDrawable(context, R.drawable.ic_alert_circle_outline)!!)
            }
        }
        // Hides the progress widgets and the play button and shows retry and cancel. These views
        // stay in this state until showNotification or the progress closure changes them.
        remoteViews.setViewVisibility(R.id.linearButtons, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.retryText, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.cancelText, View.VISIBLE)
        remoteViews.setViewVisibility(com.renlelix.radiofmm.kbvbhd2.R.id.divider, View.GONE)
        remoteViews.setViewVisibility(R.id.text_appname, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.playText, View.GONE)
        remoteViews.setViewVisibility(R.id.determinateBar, View.GONE)
        remoteViews.setViewVisibility(R.id.timeRemainingTitle, View.GONE)
        remoteViews.setViewVisibility(R.id.percent, View.GONE)
        remoteViews.setImageViewResource(R.id.smallIcon, com.renlelix.radiofmm.kbvbhd2.R.drawable.ic_radio)
        remoteViews.setViewVisibility(R.id.listEpisodes, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.podcastAuthor, View.VISIBLE)
        remoteViews.setTextViewText(R.id.podcastTitle, context.getString(R.string.download_failed_title))
        remoteViews.setTextViewText(R.id.podcastAuthor, episode.author)
        list.clear()
        for (i in episodes.indices) {
            list.append(episodes[i].title + "\n")
        }
        remoteViews.setTextViewText(R.id.listEpisodes, list.toString())
        list.clear()
        // Replaces the title set in init with the name from SettingsDataManager.mainData, which
        // may be null.
        remoteViews.setTextViewText(R.id.text_appname, SettingsDataManager.mainData?.name)
        notificationManager.notify(46724, notificationCompatBuilder.build())
    }

    /**
     * Each PendingIntent uses request code 0, but their actions differ, so the system keeps them
     * as three separate intents. FLAG_UPDATE_CURRENT replaces the extras of any existing match.
     */
    init {
        val intentStop = Intent(context, DownloadNotificationBroadcast::class.java)
        intentStop.action = STOP_ACTION
        intentStop.putExtra(EXTRA_NOTIFICATION_ID, 0)
        val pendingIntentStop = PendingIntent.getBroadcast(context, 0, intentStop, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val intentPlay = Intent(context, DownloadNotificationBroadcast::class.java)
        intentPlay.action = PLAY_ACTION
        intentPlay.putExtra(EXTRA_NOTIFICATION_ID, 0)
        val pendingIntentPlay = PendingIntent.getBroadcast(context, 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val intentRetry = Intent(context, DownloadNotificationBroadcast::class.java)
        intentRetry.action = RETRY_ACTION
        intentRetry.putExtra(EXTRA_NOTIFICATION_ID, 0)
        val pendingIntentRetry = PendingIntent.getBroadcast(context, 0, intentRetry, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        remoteViews.setTextViewText(R.id.text_appname, context.getString(R.string.download_manager_title))
        remoteViews.setOnClickPendingIntent(R.id.playText, pendingIntentPlay)
        remoteViews.setOnClickPendingIntent(R.id.cancelText, pendingIntentStop)
        remoteViews.setOnClickPendingIntent(R.id.retryText, pendingIntentRetry)

        notificationCompatBuilder.setSmallIcon(com.renlelix.radiofmm.kbvbhd2.R.drawable.ic_radio)
        // The custom layout is set only as the expanded view. The same three intents are attached
        // to the layout's text views and to the builder's action buttons.
        notificationCompatBuilder.setCustomBigContentView(remoteViews)
        notificationCompatBuilder.setSilent(true)
        notificationCompatBuilder.setAutoCancel(true)
        notificationCompatBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationCompatBuilder.setOngoing(true)
        notificationCompatBuilder.addAction(com.renlelix.radiofmm.kbvbhd2.R.drawable.ic_thumb_up, "Broadcats Cancel Action", pendingIntentStop)
        notificationCompatBuilder.addAction(com.renlelix.radiofmm.kbvbhd2.R.drawable.ic_thumb_down, "Broadcats Play Action", pendingIntentPlay)
        notificationCompatBuilder.addAction(R.drawable.ic_cog, "Broadcats Retry Action", pendingIntentRetry)

        // Must come before createChannel, which uses this manager.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel()
    }

    /**
     * The three action strings are built by adding a suffix to the channel id, so each one is
     * unique.
     */
    companion object {
        const val NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME"
        const val NOTIFICATION_CHANNEL_ID = "com.renlelix.socastappv2.PODCAST_DOWNLOAD"
        const val EXTRA_NOTIFICATION_ID = "com.renlelix.socastappv2.PODCAST_DOWNLOAD"
        const val PLAY_ACTION = NOTIFICATION_CHANNEL_ID + ".PLAY"
        const val STOP_ACTION = NOTIFICATION_CHANNEL_ID + ".CANCEL"
        const val RETRY_ACTION = NOTIFICATION_CHANNEL_ID + ".RETRY"
    }
}
