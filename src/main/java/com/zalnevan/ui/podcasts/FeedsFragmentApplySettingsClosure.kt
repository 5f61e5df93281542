/*
 * Parses the settings' generalDefaultTextColor, such as "#FF0000", into a color int for the
 * binding's mainTextColor.
 */
package com.zalnevan.ui.podcasts

import android.graphics.Color

import com.renlelix.common.databinding.FragmentFeedsBinding

import unnamed.AppSettings

internal class FeedsFragmentApplySettingsClosure(
    private val binding: FragmentFeedsBinding
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(appSettings: AppSettings) {
        // Color.parseColor throws on an unparseable string.
        binding.mainTextColor = Color.parseColor(appSettings.generalDefaultTextColor)
    }
}
