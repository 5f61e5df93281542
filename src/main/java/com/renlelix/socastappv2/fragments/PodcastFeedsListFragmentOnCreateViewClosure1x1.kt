package com.renlelix.socastappv2.fragments

import android.graphics.Color
import com.renlelix.common.databinding.FragmentPodcastsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class PodcastFeedsListFragmentOnCreateViewClosure1x1(
    private val fragment: PodcastFeedsListFragment,
    private val binding: FragmentPodcastsBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val manager = fragment.appSettingsDataStoreManager ?: return
        manager.getAppSettingsFromDataStore()?.collectLatest { settings ->
            binding.mainBackgroundColor =
                Color.parseColor(settings.generalContentBackgroundColor)
            binding.mainTextColor = Color.parseColor(settings.generalDefaultTextColor)
            fragment.mainAccentColor = settings.generalAccentColor
            fragment.mainHeadingFont = settings.generalHeadingFont
        }
    }
}
