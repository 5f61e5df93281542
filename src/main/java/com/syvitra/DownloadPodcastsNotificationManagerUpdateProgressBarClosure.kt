/*
 * Turns one download-progress report into changes on the shared download notification and the
 * activity's snackbar. Below 98% it runs the progress-snackbar closure on the IO dispatcher, then
 * shows the progress bar, percent text and remaining time in the manager's remote views. From 98%
 * it swaps the notification to a completion summary, publishes the local episode to the app, posts
 * the success snackbar state, and removes the episode from the manager's pending list. The
 * manager's remoteViews, list buffer and episodes list are shared state, so each call sees what
 * earlier calls left there.
 */
package com.syvitra

import android.util.Log
import android.view.View
import com.PlayerApp
import com.altenia.convertToLocalEpisode
import com.renlelix.common.R
import com.renlelix.common.models.ItemModel
import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.content.ContextCompat

/**
 * Holds the values of one progress report: percent is compared against 0–100 (the bar max is 100),
 * time is the format argument for the remaining-time text, and path is where the episode was saved
 * locally.
 */
internal class DownloadPodcastsNotificationManagerUpdateProgressBarClosure(
    private val percent: Int,
    private val manager: DownloadPodcastsNotificationManager,
    private val time: Int,
    private val episode: ItemModel,
    private val path: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Because the class implements suspend (CoroutineScope) -> Unit, an instance can be handed
     * straight to launch or withContext as the block, the same way this method passes another
     * closure at the IO switch below.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // From 98% on the download counts as finished and the completion summary is shown
        if (percent >= 98) {
            // With no tracked episodes the summary is skipped and the notification is only
            // re-posted, so it keeps whatever views were set last.
            if (manager.episodes.isNotEmpty()) {
                // Only this episode is done; the others in the list are still downloading
                val downloaded = listOf(episode)
                // The app-wide current episode is replaced by the local copy built from the saved
                // path.
                PlayerApp.appInstance.episode =
                    episode.convertToLocalEpisode(path, 2)
                manager.remoteViews.setImageViewResource(
                    R.id.smallIcon,
                    com.renlelix.radiofmm.kbvbhd2.R.drawable.ic_radio
                )
                // Hiding the progress widgets leaves room for the title and the episode list shown
                // below.
                manager.remoteViews.setViewVisibility(R.id.determinateBar, View.GONE)
                manager.remoteViews.setViewVisibility(R.id.timeRemainingTitle, View.GONE)
                manager.remoteViews.setViewVisibility(R.id.podcastAuthor, View.GONE)
                manager.remoteViews.setViewVisibility(R.id.percent, View.GONE)
                manager.remoteViews.setViewVisibility(R.id.cancelText, View.GONE)
                manager.remoteViews.setTextViewText(
                    R.id.text_appname,
                    SettingsDataManager.getMainData()?.name
                )

                Log.e("TAG", "updateProgressBar1: ${manager.episodes.size}", )
                manager.remoteViews.setTextViewText(
                    R.id.podcastTitle,
                    if (downloaded.size > 1) {
                        manager.context.getString(
                            R.string.download_completed_title,
                            downloaded.size.toString(),
                            "s"
                        )
                    } else {
                        manager.context.getString(
                            R.string.download_completed_title,
                            downloaded.size.toString(),
                            ""
                        )
                    }
                )
                manager.remoteViews.setTextViewText(R.id.percent, "")
                manager.remoteViews.setViewVisibility(R.id.listEpisodes, View.VISIBLE)
                // The list buffer belongs to the manager and is shared across calls, so it is
                // cleared before use to drop leftover titles and cleared again after its text is
                // copied into the view.
                manager.list.clear()
                for (i in downloaded.indices) {
                    manager.list.append(downloaded[i].title + "\n")
                }
                manager.remoteViews.setTextViewText(R.id.listEpisodes, manager.list.toString())
                manager.list.clear()

                // This check runs before the episode is removed at the end, so a size of 1 means
                // this was the only tracked download when the Play text is shown.
                if (manager.episodes.size == 1)
                    manager.remoteViews.setViewVisibility(R.id.playText, View.VISIBLE)

                // LiveData postValue may be called off the main thread, so these updates are
                // posted from the IO dispatcher. If the current snackbar flag is null rather than
                // false, it is left unchanged.
                withContext(Dispatchers.IO) {
                    if (manager.activity?.tabBarViewModel?.getShowSnackbar()?.value == false) {
                        manager.activity?.tabBarViewModel?.getShowSnackbar()?.postValue(true)
                    }
                    if (manager.episodes.isNotEmpty()) {
                        manager.activity?.tabBarViewModel?.getSnackbarMessage()?.postValue(
                            if (downloaded.size > 1) {
                                manager.activity?.getString(
                                    R.string.download_completed_title,
                                    downloaded.size.toString(),
                                    "s"
                                )
                            } else {
                                manager.activity?.getString(
                                    R.string.download_completed_title,
                                    downloaded.size.toString(),
                                    ""
                                )
                            }
                        )
                    } else {
                        manager.activity?.tabBarViewModel?.getSnackbarMessage()?.postValue(
                            if (downloaded.size > 1) {
                                manager.activity?.getString(
                                    R.string.download_completed_title,
                                    downloaded.size.toString(),
                                    "s"
                                )
                            } else {
                                manager.activity?.getString(
                                    R.string.download_completed_title,
                                    downloaded.size.toString(),
                                    ""
                                )
                            }
                        )
                    }

                    // Colors are posted as resource ids, not resolved color values.
                    manager.activity?.tabBarViewModel?.getItemsColor()?.postValue(R.color.success_dark)
                    manager.activity?.tabBarViewModel?.getBackgroundColor()?.postValue(R.color.success_light)
                    // The !! throws if the drawable cannot be loaded, which aborts the rest of
                    // this block.
                    manager.activity?.tabBarViewModel?.getSnackbarIcon()?.postValue(
                        ContextCompat.getDrawable(
                            manager.context,
                            R.drawable.ic_check_underline_2x
                        )!!
                    )
                }

                // The removal comes after the summary, so the size checks above still count this
                // episode. Once the list is empty, a later call at 98% or more only re-posts the
                // notification.
                manager.episodes.remove(episode)
                // The notification id is the same in both branches, so the existing notification
                // is replaced instead of a second one appearing.
                manager.notificationManager.notify(
                    46724,
                    manager.notificationCompatBuilder.build()
                )
            } else {
                manager.notificationManager.notify(
                    46724,
                    manager.notificationCompatBuilder.build()
                )
            }
        } else {
            // withContext suspends until the snackbar progress closure finishes on IO, so the
            // remote views are updated only after that.
            withContext(
                Dispatchers.IO,
                DownloadPodcastsNotificationManagerShowProgressSnackbarClosure(manager, percent)
            )
            manager.remoteViews.setViewVisibility(R.id.determinateBar, View.VISIBLE)
            manager.remoteViews.setViewVisibility(R.id.timeRemainingTitle, View.VISIBLE)
            manager.remoteViews.setViewVisibility(R.id.podcastAuthor, View.VISIBLE)
            manager.remoteViews.setViewVisibility(R.id.percent, View.VISIBLE)
            manager.remoteViews.setViewVisibility(R.id.playText, View.GONE)
            manager.remoteViews.setViewVisibility(R.id.cancelText, View.VISIBLE)
            manager.remoteViews.setViewVisibility(com.renlelix.radiofmm.kbvbhd2.R.id.divider, View.GONE)
            // The max is 100, so percent maps directly onto the bar; false keeps it determinate.
            // For example, 97 fills 97/100 and shows "97%", while 98 takes the completion branch
            // instead.
            manager.remoteViews.setProgressBar(
                R.id.determinateBar,
                100,
                percent,
                false
            )
            manager.remoteViews.setProgressBar(
                R.id.determinateBar,
                100,
                percent,
                false
            )
            manager.remoteViews.setTextViewText(
                R.id.percent,
                "$percent%"
            )
            manager.remoteViews.setTextViewText(
                R.id.percent,
                "$percent%"
            )
            // time is formatted into the time_remaining string as its argument.
            manager.remoteViews.setTextViewText(
                R.id.timeRemainingTitle,
                manager.context.getString(
                    R.string.time_remaining,
                    time
                )
            )
        }
    }
}
