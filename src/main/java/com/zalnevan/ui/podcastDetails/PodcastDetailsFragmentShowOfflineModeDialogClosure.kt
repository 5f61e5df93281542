/*
 * Shows the offline mode alert dialog and returns it, or returns null when the fragment has no
 * activity. The title gets a bold span, and a positive answer saves false through the fragment's
 * data store manager on an IO coroutine.
 */
package com.zalnevan.ui.podcastDetails

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.renlelix.common.R
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the offline mode dialog with a bold title
 */
internal class PodcastDetailsFragmentShowOfflineModeDialogClosure(
    private val fragment: PodcastDetailsFragment
) : suspend (CoroutineScope) -> AlertDialog? {

    override suspend fun invoke(scope: CoroutineScope): AlertDialog? {
        val builder = SpannableStringBuilder()
        // add bold text
        val boldSpan = StyleSpan(Typeface.BOLD)
        // The builder is empty here, so start is 0 and the span covers the whole title.
        var start: Int = builder.length
        builder.append(fragment.getString(R.string.podcast_offline_mode_title))
        builder.setSpan(boldSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Returning inside let leaves invoke with the dialog that Util.showAlertDialog gives back.
        fragment.activity?.let {
            return Util.showAlertDialog(
                activity = it,
                message = fragment.getString(R.string.podcast_offline_mode_message),
                title = builder.toString(),
                buttonPositive = fragment.getString(R.string
                    .positive_offline_mode_button),
                buttonNeutral = ""
            ) { dialogAction ->

                if (dialogAction) {
                    //User tapped positive button
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        // Launched on lifecycleScope, so it is cancelled with the fragment's
                        // lifecycle; a null dataStoreManager skips the save.
                        fragment.dataStoreManager?.saveFirstTimeDownloadPodcast(false)
                    }
                }
            }
        }
        return null
    }
}
