/*
 * Builds the podcasts screen's pager adapter, sized by the larger of the local episode count and
 * the podcast list size. On the main thread it adds a feeds tab only when connected, always adds a
 * downloads tab, then attaches the adapter.
 */
package com.renlelix.socastappv2.fragments

import com.meldeto.MenuPagerAdapter
import com.zalnevan.ui.podcasts.FeedsFragment
import com.zalnevan.ui.podcasts.downloads.DownloadsFragment
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PodcastFeedsListFragmentGetMenuAdapterTitlesClosure(
    private val fragment: PodcastFeedsListFragment,
    private val menuItemOne: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val context = fragment.requireActivity()

        val tabs = fragment.fragmentPodcastsBinding.tabLayout
        val viewPager = fragment.fragmentPodcastsBinding.pager
        // Falls back to 1 when podcastDao or its episode list is null; for example, 3 episodes and
        // 5 podcasts give 5.
        val countPodcasts = fragment.podcastDao?.getLocalEpisodes()?.size ?: 1
        val countFeeds = fragment.podcastList.size
        val highest = maxOf(countPodcasts, countFeeds)

        val adapter = MenuPagerAdapter(
            context,
            tabs,
            viewPager,
            highest
        )

        withContext(Dispatchers.Main) {
            // When offline, the pager holds only the downloads tab.
            if (Util.isConnected(fragment.requireContext())) {
                adapter.addFragment(FeedsFragment(), menuItemOne)
            }
            val downloadsFragment = DownloadsFragment()
            adapter.addFragment(downloadsFragment, "Downloads")

            adapter.attach()
            fragment.fragmentPodcastsBinding.pager.adapter = adapter
        }
    }
}
