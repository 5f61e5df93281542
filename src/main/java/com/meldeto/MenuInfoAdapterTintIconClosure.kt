/*
 * Tints a drawable with the link icon color read from app settings.
 */
package com.meldeto

import android.graphics.Color
import android.graphics.drawable.Drawable
import unnamed.AppSettings

internal class MenuInfoAdapterTintIconClosure(
    private val d: Drawable
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(settings: AppSettings) {
        // A string that Color.parseColor cannot read makes it throw IllegalArgumentException.
        d.setTint(Color.parseColor(settings.menuSettingsLinkIconColor))
    }
}
