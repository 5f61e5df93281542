/*
 * Applies the app-wide colors and heading font to the stations screen, writing to both the binding
 * and the fragment.
 */
package com.zalnevan.ui.stations

import android.graphics.Color
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentStationsBinding
import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

internal class StationsFragmentApplySettingsClosure(
    private val binding: FragmentStationsBinding,
    private val fragment: StationsFragment
) : suspend (AppSettings) -> Unit {
    override suspend fun invoke(settings: AppSettings) {
        // Color.parseColor throws on an unrecognized color string, so a malformed setting stops
        // the remaining steps.
        binding.mainBackgroundColor = Color.parseColor(settings.generalContentBackgroundColor)
        binding.mainTextColor = Color.parseColor(settings.generalDefaultTextColor)
        // The accent color and font are stored on the fragment first, then read back for the start
        // button and title.
        fragment.mainAccentColor = settings.generalAccentColor
        fragment.mainHeadingFont = settings.generalHeadingFont
        binding.btStart.setBackgroundColor(Color.parseColor(fragment.mainAccentColor))
        binding.tvTitle1.setTypeface(TextFontEnum.create(fragment.mainHeadingFont, fragment.requireContext()), Typeface.BOLD)
    }
}
