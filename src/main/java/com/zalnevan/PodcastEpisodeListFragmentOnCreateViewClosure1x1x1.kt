package com.zalnevan

import android.graphics.Color
import com.renlelix.common.databinding.FragmentEpisodesBinding
import unnamed.AppSettings

class PodcastEpisodeListFragmentOnCreateViewClosure1x1x1(
    private val binding: FragmentEpisodesBinding,
    private val fragment: PodcastEpisodeListFragment
) : suspend (AppSettings) -> Unit {
    override suspend operator fun invoke(settings: AppSettings) {
        binding.mainBackgroundColor = Color.parseColor(settings.generalContentBackgroundColor)
        binding.mainTextColor = Color.parseColor(settings.generalDefaultTextColor)
        binding.mainAccentColor = settings.generalAccentColor
        fragment.mainAccentColorString = settings.generalAccentColor
        fragment.mainHeadingFont = settings.generalHeadingFont
    }
}
