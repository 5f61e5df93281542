/*
 * Pushes download progress into the activity's tab bar view model when invoked in a coroutine: it
 * shows the snackbar, then posts a message, colors and an icon. Each step goes through the
 * nullable activity and view model, so with no activity nothing is posted.
 */
package com.syvitra

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.renlelix.common.R

import kotlinx.coroutines.CoroutineScope

// Shows the download progress in the tab bar snackbar.
internal class DownloadPodcastsNotificationManagerShowProgressSnackbarClosure(private val manager: DownloadPodcastsNotificationManager, private val percent: Int) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Visibility is set only when the current value is false, so a null value leaves it
        // unchanged.
        if (manager.activity?.tabBarViewModel?.getShowSnackbar()?.value == false)
            manager.activity?.tabBarViewModel?.getShowSnackbar()?.postValue(true)
        // The last format argument is "s" for more than one episode; for example, 3 episodes at 40
        // give "3", "40%", "s".
        manager.activity?.tabBarViewModel?.getSnackbarMessage()?.postValue(if (manager.episodes.size > 1) manager.context.getString(R.string.downloads_in_progress, manager.episodes.size.toString(), percent.toString() + "%", "s") else manager.context.getString(R.string.downloads_in_progress, manager.episodes.size.toString(), percent.toString() + "%", ""))
        manager.activity?.tabBarViewModel?.getItemsColor()?.postValue(R.color.info_dark)
        manager.activity?.tabBarViewModel?.getBackgroundColor()?.postValue(R.color.info_light)
        // The result is null when the activity, the view model or the icon LiveData is null.
        return manager.activity?.tabBarViewModel?.getSnackbarIcon()?.postValue(ContextCompat.getDrawable(manager.context, R.drawable.ic_progress_download) as Drawable)
    }
}
