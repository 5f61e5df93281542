/*
 * Collects the saved app settings and restyles the podcasts screen for each emitted value: two
 * colours go into the binding, the accent colour and heading font are stored on the fragment, and
 * the button, tabs, title and seek bar are tinted from them.
 */
package com.renlelix.socastappv2.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentPodcastsBinding
import com.renlelix.common.enums.TextFontEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class PodcastFeedsListFragmentApplySettingsClosure(
    private val fragment: PodcastFeedsListFragment,
    private val binding: FragmentPodcastsBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a settings manager nothing is collected and the screen keeps its current look.
        val manager = fragment.appSettingsDataStoreManager ?: return
        // collectLatest cancels an unfinished styling pass when newer settings arrive, and a null
        // flow is skipped.
        manager.getAppSettingsFromDataStore()?.collectLatest { settings ->
            binding.mainBackgroundColor =
                Color.parseColor(settings.generalContentBackgroundColor)
            binding.mainTextColor = Color.parseColor(settings.generalDefaultTextColor)
            // These are set first because the steps below read them back from the fragment.
            fragment.mainAccentColor = settings.generalAccentColor
            fragment.mainHeadingFont = settings.generalHeadingFont

            binding.btStart.setBackgroundColor(Color.parseColor(fragment.mainAccentColor))
            binding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(fragment.mainAccentColor))
            binding.tabLayout.setTabTextColors(
                com.renlelix.common.R.color.black,
                Color.parseColor(fragment.mainAccentColor)
            )
            binding.tvTitle1.apply {
                setTypeface(TextFontEnum.create(fragment.mainHeadingFont, fragment.requireContext()), Typeface.BOLD)
            }

            // SRC_IN paints the accent colour over the bar's drawn shape.
            binding.seekBar.progressDrawable.setColorFilter(
                Color.parseColor(fragment.mainAccentColor),
                PorterDuff.Mode.SRC_IN
            )
        }
    }
}
