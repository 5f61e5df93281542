/*
 * Styles one menu row from app settings on the main thread: with a link icon color it runs
 * MenuInfoAdapterApplyFontAndColorClosure on the text view and icon, otherwise it dims the row
 * view held in the AtomicReference.
 */
package com.meldeto

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings

internal class MenuInfoAdapterStyleRowClosure(
    private val tvName: AppCompatTextView,
    private val adapter: MenuInfoAdapter,
    private val imgIcon: ImageView,
    private val rowView: AtomicReference<View?>
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(settings: AppSettings) {
        val menuSettingsFont = settings.menuSettingsFont
        val iconColor = settings.menuSettingsLinkIconColor

        // TextUtils.isEmpty counts null as empty too, so a missing color also takes the dimming
        // branch.
        if (!TextUtils.isEmpty(iconColor)) {
            withContext(
                Dispatchers.Main,
                MenuInfoAdapterApplyFontAndColorClosure(tvName, menuSettingsFont, adapter, iconColor, imgIcon)
            )
        } else {
            // No link icon color configured: dim the row
            withContext(Dispatchers.Main) {
                // If the reference holds null, the ?. call skips the alpha change.
                rowView.get()?.alpha = 0.4f
            }
        }
    }
}
