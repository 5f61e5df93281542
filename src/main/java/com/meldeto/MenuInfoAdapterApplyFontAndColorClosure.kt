/*
 * Suspend function that restyles one sheet row. It sets the typeface from the menu font setting
 * and puts the same parsed colour on the name text and on the icon's colour filter.
 */
package com.meldeto

import android.graphics.Color
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.renlelix.common.enums.TextFontEnum
import kotlinx.coroutines.CoroutineScope

// Applies the menu font and link colour to one row of the "More" sheet
internal class MenuInfoAdapterApplyFontAndColorClosure(
    private val tvName: AppCompatTextView,
    private val menuSettingsFont: String,
    private val adapter: MenuInfoAdapter,
    private val iconColor: String,
    private val imgIcon: ImageView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // It touches views directly, so it must run on the main thread.
        tvName.typeface = TextFontEnum.create(menuSettingsFont, adapter.context)
        tvName.setTextColor(Color.parseColor(iconColor))
        imgIcon.setColorFilter(Color.parseColor(iconColor))
    }
}
