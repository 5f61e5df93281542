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
    override suspend fun invoke(it: AppSettings) {
        binding.mainBackgroundColor = Color.parseColor(it.generalContentBackgroundColor)
        binding.mainTextColor = Color.parseColor(it.generalDefaultTextColor)
        fragment.mainAccentColor = it.generalAccentColor
        fragment.mainHeadingFont = it.generalHeadingFont
        binding.btStart.setBackgroundColor(Color.parseColor(fragment.mainAccentColor))
        binding.tvTitle1.setTypeface(TextFontEnum.create(fragment.mainHeadingFont, fragment.requireContext()), Typeface.BOLD)
    }
}
