/*
 * Lists downloaded episodes, shows an empty-state message when there are none, filters rows by the
 * search query shared with the activity, and refreshes rows as playback changes. onCreateView
 * builds the binding, clears the activity's search state and observes the query. onViewCreated
 * observes the downloaded-episode LiveData and the playback state of the activity's media
 * connection. The last non-empty episode list is cached in downloadedList, which filtering, play
 * taps and playback refreshes all read. Every observer writes to the binding, so it has to be
 * assigned before any of them can fire.
 */
package com.zalnevan.ui.podcasts.downloads

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.DownloadsAdapter
import com.altenia.convertToPlayers
import com.eldetec.AppSettingsDataStoreManager
import com.services.PlayerService
import com.renlelix.common.currentItem
import com.renlelix.common.mediaService
import com.renlelix.common.databinding.FragmentDownloadsBinding
import com.renlelix.common.roommodels.LocalEpisode
import com.renlelix.radiofmm.kbvbhd2.R
import com.renlelix.socastappv2.SearchViewModel
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.utils.Util
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

class DownloadsFragment : Fragment(), DownloadsAdapter.ItemClickListener {

    var tabBarActivity: TabBarActivity? = null
    /**
     * Full, unfiltered list from the last non-empty emission, cleared on an empty one. Filtering
     * always starts from this list, so a new query never narrows an earlier filtered result.
     */
    private var downloadedList: MutableList<LocalEpisode> = mutableListOf()
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private var downloadsAdapter: DownloadsAdapter? = null
    private lateinit var searchViewModel: SearchViewModel
    var isPlaying: Boolean = false

    /**
     * Scoped to this fragment, unlike SearchViewModel, which is taken from the activity and
     * shared. It is lazy, so the provider runs on first use in onViewCreated.
     */
    private val downloadsViewModel: DownloadsViewModel by lazy {
        ViewModelProvider(this)[DownloadsViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null activity stays null. Any host activity that is not a TabBarActivity makes this
        // cast throw.
        tabBarActivity = activity as TabBarActivity?

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        val binding = DataBindingUtil.inflate<FragmentDownloadsBinding>(
            inflater, R.layout.fragment_downloads, container, false
        )

        //Set color preferences
        lifecycleScope.launch {
            // Each settings emission re-applies the text color. Color.parseColor throws if the
            // stored string is not a color it can parse.
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                binding.mainTextColor = Color.parseColor(it.generalDefaultTextColor)
            }
        }



        fragmentDownloadsBinding = binding
        //SearchView
        val activityViewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        // The query is reset in both the ViewModel and the search view, so the screen opens
        // unfiltered. The observer below then receives "" and shows the whole list.
        activityViewModel.setQuery("")
        tabBarActivity?.searchView?.setQuery("", false)
        tabBarActivity?.searchView?.clearFocus()
        tabBarActivity?.searchView?.onActionViewCollapsed()
        searchViewModel = activityViewModel
        searchViewModel.query.observe(viewLifecycleOwner) { query ->
            filterSectionModelData(query)
        }
        return fragmentDownloadsBinding.root

    }

    private lateinit var fragmentDownloadsBinding: FragmentDownloadsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragmentDownloadsBinding.downloadsRv.layoutManager = LinearLayoutManager(tabBarActivity)
        downloadsViewModel.downloadedEpisodes.observe(viewLifecycleOwner) { episodes ->
            if (episodes.isNotEmpty()) {
                downloadedList = episodes.toMutableList()
                // A new adapter is built for every non-empty emission. If tabBarActivity is null,
                // the adapter stays null and every later adapter call does nothing.
                downloadsAdapter = tabBarActivity?.let { activity ->
                    DownloadsAdapter(this, activity)
                }
                // Passing -1 with a fresh list means the adapter is given no position, the same as
                // in the other refreshes here.
                downloadsAdapter?.setDownloadsAdapter(episodes, -1)
                fragmentDownloadsBinding.downloadsRv.adapter = downloadsAdapter
                fragmentDownloadsBinding.episodesListEmptyTv.visibility = View.GONE
                fragmentDownloadsBinding.downloadsRv.visibility = View.VISIBLE
            } else {
                // The adapter is left as it was, and the empty-state text is given a span built
                // from two string resources.
                downloadedList.clear()
                fragmentDownloadsBinding.episodesListEmptyTv.visibility = View.VISIBLE
                fragmentDownloadsBinding.downloadsRv.visibility = View.GONE
                Util.setTextWithSpan(
                    fragmentDownloadsBinding.episodesListEmptyTv,
                    getString(com.renlelix.common.R.string.downloaded_episodes_list_empty_one),
                    getString(com.renlelix.common.R.string.downloaded_episodes_list_empty_two)
                )
            }
        }
        // Playback state is only observed if the activity exposes a media connection. Each change,
        // whether playing or not, reaches podcastSelected.
        tabBarActivity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) { state ->
            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                podcastSelected(true)
                isPlaying = true
            } else {
                isPlaying = false
                podcastSelected(false)
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onItemClick(position: Int) {}

    override fun playButtonPressed(episode: LocalEpisode, position: Int) {
        // This media ID is the same string podcastSelected checks to tell whether the current item
        // was started from this screen.
        tabBarActivity?.playByMediaId("Episode Details", episode.convertToPlayers())
        // Shows the player panel in its collapsed form if it was fully hidden.
        if (tabBarActivity?.tabbarContainerBinding?.slider?.panelState == SlidingUpPanelLayout.PanelState.HIDDEN) {
            tabBarActivity?.tabbarContainerBinding?.slider?.panelState =
                SlidingUpPanelLayout.PanelState.COLLAPSED
        }
        PlayerService.playerServiceInstance.playingPodcast.value = true
        // The tapped position goes to the adapter together with the full cached list. Assigning
        // the adapter again makes the RecyclerView rebind every row.
        downloadsAdapter?.setDownloadsAdapter(downloadedList, position)
        fragmentDownloadsBinding.downloadsRv.adapter = downloadsAdapter
    }

    override fun pauseButtonPressed() {
        mediaService?.playerHolder?.pausePlaying()
    }


    private fun podcastSelected(play: Boolean) {
        // If the current item came from here, only rows whose title equals its non-null title are
        // redrawn. For example, with titles A, B and A and current title "A", indexes 0 and 2 are
        // notified. Any other media ID rebuilds the whole list with -1.
        if (currentItem.description.mediaId == "Episode Details") {
            downloadedList.forEachIndexed { index, episode ->
                if (currentItem.description.title != null && currentItem.description.title == episode.title) {
                    if (play) {
                        downloadsAdapter?.notifyItemChanged(index)
                    } else {
                        downloadsAdapter?.notifyItemChanged(index)
                    }
                }
            }
        } else {
            downloadsAdapter?.setDownloadsAdapter(downloadedList, -1)
            fragmentDownloadsBinding.downloadsRv.adapter = downloadsAdapter
        }
    }

    private fun filterSectionModelData(filteredText: String) {

        // Both sides are lower-cased with Locale.ROOT, so the query "News" matches the title
        // "Daily NEWS". An empty match list still replaces the rows, but the empty-state text is
        // only toggled by the episode observer.
        if (!TextUtils.isEmpty(filteredText)) {
            val filteredList =
                downloadedList.filter {
                    it.title.lowercase(Locale.ROOT)
                        .contains(filteredText.lowercase(Locale.ROOT))
                }
            if (filteredList.isEmpty()) {
                downloadsAdapter?.setDownloadsAdapter(filteredList, -1)
                fragmentDownloadsBinding.downloadsRv.adapter = downloadsAdapter
            } else if (filteredList.isNotEmpty()) {
                downloadsAdapter?.setDownloadsAdapter(filteredList, -1)
                fragmentDownloadsBinding.downloadsRv.adapter = downloadsAdapter
            }
        } else {
            // An empty query restores the full cached list.
            downloadsAdapter?.setDownloadsAdapter(downloadedList, -1)
            fragmentDownloadsBinding.downloadsRv.adapter = downloadsAdapter
        }
    }

    override fun onDestroyView() {
        // Unbinds the binding while the view still exists, before the base class tears the view
        // down.
        fragmentDownloadsBinding.unbind()
        super.onDestroyView()
    }

}
