package com.zalnevan

import android.graphics.Color
import com.renlelix.common.databinding.FragmentSettingsBinding
import unnamed.AppSettings

// Applies the stored app settings to the settings screen
internal class SettingsFragmentOnCreateViewClosure1x1x1(
    private val binding: FragmentSettingsBinding,
    private val fragment: SettingsFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(appSettings: AppSettings) {
        val settingsBackgroundColor = Color.parseColor(appSettings.generalContentBackgroundColor)
        binding.settingsBackgroundColor = settingsBackgroundColor
        fragment.mainHeadingFont = appSettings.generalHeadingFont
    }
}
