/*
 * Applies AppSettings colors and heading font to the podcast details binding and fragment. Accent
 * color and heading font are first stored on the fragment, then read back to style the start
 * button and the bold title and author text.
 */
package com.zalnevan.ui.podcastDetails

import android.graphics.Color
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentPodcastDetailsBinding
import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

/**
 * Updates app colors theme based on settings scheme
 */
internal class PodcastDetailsFragmentApplySettingsClosure(
    private val binding: FragmentPodcastDetailsBinding,
    private val fragment: PodcastDetailsFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(settings: AppSettings) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // setting stops the rest of this call.
        binding.setMainBackgroundColor(Color.parseColor(settings.generalContentBackgroundColor))
        binding.setMainTextColor(
            Color.parseColor(settings.generalDefaultTextColor)
        )
        binding.setMainAccentColor(settings.generalAccentColor)
        fragment.mainAccentColorString = settings.generalAccentColor
        fragment.mainHeadingFont = settings.generalHeadingFont
        binding.btStart.setBackgroundColor(
            Color.parseColor(
                fragment.mainAccentColorString
            )
        )
        // requireContext throws if the fragment is not attached.
        binding.tvTitle.setTypeface(
            TextFontEnum.create(fragment.mainHeadingFont, fragment.requireContext()), Typeface.BOLD
        )
        binding.tvAuthor.setTypeface(
            TextFontEnum.create(fragment.mainHeadingFont, fragment.requireContext()), Typeface.BOLD
        )
    }
}
