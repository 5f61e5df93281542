/*
 * Styles the on-air screen from an AppSettings value: colour strings are parsed into the binding,
 * the accent colour and heading font are saved on the fragment, and those saved values then style
 * the start button and programme name.
 */
package com.zalnevan.ui.onair

import android.graphics.Color
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentOnAirBinding
import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

/**
 * @ClassName OnAirFragmentApplySettingsClosure
 * Applies Settings data for views
 */

class OnAirFragmentApplySettingsClosure(
    private val binding: FragmentOnAirBinding,
    private val fragment: OnAirFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(settings: AppSettings) {

        // Color.parseColor throws IllegalArgumentException on an unparseable string, which stops
        // all the later steps.
        binding.setMainBackgroundColor(Color.parseColor(settings.generalContentBackgroundColor))

        binding.setMainTextColor(Color.parseColor(settings.generalDefaultTextColor))

        binding.setMainAccentColor(Color.parseColor(settings.generalAccentColor))
        // This must be stored before the start button reads it back below.
        fragment.mainAccentColorString = settings.generalAccentColor

        fragment.mainHeadingFont = settings.generalHeadingFont

        binding.btStart.setBackgroundColor(Color.parseColor(fragment.mainAccentColorString))
        // With no heading font, passing a null typeface with BOLD gives the platform's default
        // bold face.
        binding.programName.setTypeface(
            if (fragment.mainHeadingFont != null) TextFontEnum.create(
                fragment.mainHeadingFont!!,
                fragment.requireContext()
            ) else null, Typeface.BOLD
        )
    }
}
