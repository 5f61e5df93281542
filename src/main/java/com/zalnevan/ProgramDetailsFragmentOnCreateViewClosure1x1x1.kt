package com.zalnevan

import android.graphics.Color
import com.renlelix.common.databinding.FragmentOnAirDetailsBinding
import unnamed.AppSettings

// Applies the stored app settings to the program details screen
internal class ProgramDetailsFragmentOnCreateViewClosure1x1x1(
    private val binding: FragmentOnAirDetailsBinding,
    private val fragment: ProgramDetailsFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(appSettings: AppSettings) {
        val mainBackgroundColor = Color.parseColor(appSettings.generalContentBackgroundColor)
        binding.mainBackgroundColor = mainBackgroundColor

        val mainTextColor = Color.parseColor(appSettings.generalDefaultTextColor)
        binding.mainTextColor = mainTextColor

        fragment.mainAccentColor = appSettings.generalAccentColor
        fragment.mainHeadingFont = appSettings.generalHeadingFont
        fragment.mainBodyFont = appSettings.generalBodyFont

    }
}
