package com.zalnevan.ui.onair

import android.graphics.Color
import com.renlelix.common.databinding.FragmentOnAirBinding
import unnamed.AppSettings

/**
 * @ClassName OnAirFragmentOnCreateViewClosure1x1x1
 * Applies Settings data for views
 */

class OnAirFragmentOnCreateViewClosure1x1x1(
    private val binding: FragmentOnAirBinding,
    private val fragment: OnAirFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(settings: AppSettings) {

        binding.setMainBackgroundColor(Color.parseColor(settings.generalContentBackgroundColor))

        binding.setMainTextColor(Color.parseColor(settings.generalDefaultTextColor))

        binding.setMainAccentColor(Color.parseColor(settings.generalAccentColor))
        fragment.mainAccentColorString = settings.generalAccentColor

        fragment.mainHeadingFont = settings.generalHeadingFont
    }
}
