/*
 * Applies one emitted AppSettings value to the program details binding. Background and default
 * text colors go straight into binding variables. The accent color and the heading and body font
 * names are first saved on the fragment, and then the song title, time text and start button are
 * styled from those fragment fields.
 */
package com.zalnevan

import android.graphics.Color
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentOnAirDetailsBinding
import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

// Applies the stored app settings to the program details screen
internal class ProgramDetailsFragmentApplySettingsClosure(
    private val binding: FragmentOnAirDetailsBinding,
    private val fragment: ProgramDetailsFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(appSettings: AppSettings) {
        binding.mainBackgroundColor = Color.parseColor(appSettings.generalContentBackgroundColor)

        binding.mainTextColor = Color.parseColor(appSettings.generalDefaultTextColor)

        fragment.mainAccentColor = appSettings.generalAccentColor
        fragment.mainHeadingFont = appSettings.generalHeadingFont
        fragment.mainBodyFont = appSettings.generalBodyFont

        //set all the fonts
        binding.tvSongTitle.setTypeface(
            TextFontEnum.create(
                fragment.mainHeadingFont,
                fragment.requireContext()
            ), Typeface.BOLD
        )
        binding.tvTime.setTypeface(
            TextFontEnum.create(
                fragment.mainBodyFont,
                fragment.requireContext()
            )
        )

        // The accent string saved on the fragment is parsed here; an unreadable value throws and
        // stops this call after the fonts are already set.
        binding.btStart.setBackgroundColor(Color.parseColor(fragment.mainAccentColor))

    }
}
