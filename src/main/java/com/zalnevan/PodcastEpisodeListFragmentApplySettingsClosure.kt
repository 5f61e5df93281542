/*
 * Applies app settings to the episode list screen. It parses the background and text color strings
 * into ints for the binding and keeps the raw accent string and heading font on the fragment. It
 * then styles the start button, the title typeface and the seek bar from those stored values.
 */
package com.zalnevan

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentEpisodesBinding
import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

class PodcastEpisodeListFragmentApplySettingsClosure(
    private val binding: FragmentEpisodesBinding,
    private val fragment: PodcastEpisodeListFragment
) : suspend (AppSettings) -> Unit {
    override suspend operator fun invoke(settings: AppSettings) {
        binding.mainBackgroundColor = Color.parseColor(settings.generalContentBackgroundColor)
        binding.mainTextColor = Color.parseColor(settings.generalDefaultTextColor)
        binding.mainAccentColor = settings.generalAccentColor
        fragment.mainAccentColorString = settings.generalAccentColor
        fragment.mainHeadingFont = settings.generalHeadingFont
        // This reads the accent back from the fragment, so the assignment above must run first.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        binding.btStart.setBackgroundColor(Color.parseColor(fragment.mainAccentColorString))
        binding.tvTitle1.setTypeface(TextFontEnum.create(fragment.mainHeadingFont, fragment.requireContext()), Typeface.BOLD)
        binding.seekBar.progressDrawable?.setColorFilter(Color.parseColor(fragment.mainAccentColorString), PorterDuff.Mode.SRC_IN)
    }
}
