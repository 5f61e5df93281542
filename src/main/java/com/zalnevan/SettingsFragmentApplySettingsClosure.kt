/*
 * Applies an emitted AppSettings value to the settings screen: colors its background, saves the
 * heading font name on the fragment and draws the title in that font in bold.
 */
package com.zalnevan

import android.graphics.Color
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentSettingsBinding
import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

// Applies the stored app settings to the settings screen
internal class SettingsFragmentApplySettingsClosure(
    private val binding: FragmentSettingsBinding,
    private val fragment: SettingsFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(appSettings: AppSettings) {
        // An unreadable color string makes parseColor throw before the font is set.
        binding.settingsBackgroundColor = Color.parseColor(appSettings.generalContentBackgroundColor)
        fragment.mainHeadingFont = appSettings.generalHeadingFont
        binding.tvTitle.setTypeface(
            TextFontEnum.create(fragment.mainHeadingFont, fragment.requireContext()),
            Typeface.BOLD
        )
    }
}
