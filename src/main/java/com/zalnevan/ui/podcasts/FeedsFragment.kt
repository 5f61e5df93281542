/*
 * Shows the podcast feeds that the tab bar activity's view model publishes. Several feeds appear
 * as a feed list, a single feed appears as its episode list, and no feeds show an empty message.
 * The search query lives in the activity-scoped SearchViewModel and narrows whichever list is on
 * screen by a case-insensitive substring match. Tapping a feed opens PodcastEpisodeListFragment,
 * and the play button hands a Players value to the activity under the media id "Episode Details".
 * While that id plays, the matching episode row is redrawn. The host must be a TabBarActivity.
 */
package com.zalnevan.ui.podcasts

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.EpisodesAdapter
import com.meldeto.PodsAdapter
import com.factories.PodcastsViewModelFactory
import com.zalnevan.PodcastEpisodeListFragment
import com.eldetec.AppSettingsDataStoreManager
import com.services.PlayerService
import com.renlelix.common.currentItem
import com.renlelix.common.databinding.FragmentFeedsBinding
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.Streams
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.radiofmm.kbvbhd2.R
import com.renlelix.socastappv2.SearchViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class FeedsFragment : Fragment(), PodsAdapter.ItemClickListener, EpisodesAdapter.ItemClickListener {

    /**
     * First feed of the latest emitted list; the single-feed episode list and its artwork come
     * from it.
     */
    private var fileModel: FileModel? = null
    /**
     * Full, unfiltered feed list that every filter starts from; a size above one makes the query
     * filter feeds rather than episodes.
     */
    private var fileModelList: List<FileModel> = mutableListOf()
    /**
     * Artwork argument that both filter paths pass to the episodes adapter; nothing in this class
     * assigns it after this initializer.
     */
    private var image=""
    private lateinit var adapterFeeds: PodsAdapter
    /**
     * Set in onAttach; the nullable cast throws if the host is any other non-null activity type.
     */
    private var activity: TabBarActivity? = null
    private lateinit var fragmentFeedsBinding: FragmentFeedsBinding
    private var appSettingsDataStoreManager:AppSettingsDataStoreManager?=null
    private lateinit var searchViewModel: SearchViewModel
    /**
     * Created lazily on first access and scoped to this fragment; it calls requireActivity, so it
     * must be read only while attached.
     */
    val podcastViewModel:PodcastsViewModel by lazy {
        val factory= PodcastsViewModelFactory(requireActivity().application)
        ViewModelProvider(this, factory).get(PodcastsViewModel::class.java)
    }
    lateinit var episodesAdapter: EpisodesAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as TabBarActivity?
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new manager is built on each view creation.
        appSettingsDataStoreManager= AppSettingsDataStoreManager(requireContext())
        val binding = DataBindingUtil.inflate<FragmentFeedsBinding>(inflater, R.layout.fragment_feeds, container, false)

       // Use the view's lifecycleScope to launch the coroutine
        viewLifecycleOwner.lifecycleScope.launch {
            // With collectLatest, a new settings emission cancels any apply still running for the
            // previous one.
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest(
                FeedsFragmentApplySettingsClosure(binding)
            )
        }


        fragmentFeedsBinding = binding
        adapterFeeds = PodsAdapter(this,requireContext())
        // Gets the fragment's lifecycleScope, not the view's, so the adapter's work can outlive a
        // recreated view.
        episodesAdapter = EpisodesAdapter(this, activity as TabBarActivity, lifecycleScope)

        val viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        // Clears the shared query and collapses the activity's search view, so text typed on
        // another tab does not filter this freshly built list.
        viewModel.setQuery("")
        activity?.searchView?.setQuery("", false)
        activity?.searchView?.clearFocus()
        activity?.searchView?.onActionViewCollapsed()




        searchViewModel = viewModel
        // The isVisible guard makes a hidden instance ignore query changes.
        searchViewModel.query.observe(viewLifecycleOwner, { query ->
            // Update your UI here
            if (isVisible) {
                // Mirrors the branch in onViewCreated: for example, three feeds filter by channel
                // title, and one or zero feeds filter episodes.
                if (fileModelList.size>1){
                    filterSectionModelData(query)
                }else{
                    filterEpisodeModelData(query)
                }
            }
        })
        return fragmentFeedsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentFeedsBinding.feedsRv.layoutManager = LinearLayoutManager(activity)
        // Each emission replaces both the stored list and the first feed before choosing what to
        // show.
        activity?.tabBarViewModel?.podcastsList?.observe(viewLifecycleOwner) { data ->

                fileModelList=data.toMutableList()
                fileModel = data.toMutableList().firstOrNull()

                // For example, two feeds show PodsAdapter, one feed shows its episodes, and an
                // empty list shows the empty text.
                if (data.size>1){
                    //setAdapter Here
                    adapterFeeds.setPodsAdapter(fileModelList,-1)
                    fragmentFeedsBinding.feedsRv.adapter=adapterFeeds
                    fragmentFeedsBinding.episodesListEmptyTv.visibility=View.GONE
                    fragmentFeedsBinding.feedsRv.visibility=View.VISIBLE

                }else if(data.size==1){
                    if (!TextUtils.isEmpty(data.firstOrNull()?.channel?.image?.href)) {
                        data.firstOrNull()?.channel?.image?.href.toString()
                    } else {
                        if (!TextUtils.isEmpty(data.firstOrNull()?.channel?.image?.url)) {
                            data.firstOrNull()?.channel?.image?.url.toString()
                        }
                    }

                    // If the single feed has no items, the adapter and the visibility of the list
                    // and empty text stay as they were.
                    fileModel?.channel?.items?.let {
                        episodesAdapter.setEpisodesAdapter(
                            it,-1,fileModel?.channel?.image?.href?:""
                        )
                        fragmentFeedsBinding.feedsRv.adapter=episodesAdapter
                        fragmentFeedsBinding.episodesListEmptyTv.visibility=View.GONE
                        fragmentFeedsBinding.feedsRv.visibility=View.VISIBLE
                    }
                }else{
                    fragmentFeedsBinding.episodesListEmptyTv.visibility=View.VISIBLE
                    fragmentFeedsBinding.feedsRv.visibility=View.GONE

                }
            // Runs after every emission, including an empty one.
            fragmentFeedsBinding.progressBar.visibility=View.GONE
            }
    }

    override fun onResume() {
        // Removing first keeps repeated onResume calls from stacking duplicate observers on the
        // same owner.
        activity?.mediaServiceConnection?.playbackState?.removeObservers(viewLifecycleOwner)
        activity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) {
            // Only playback started by this screen's play button carries the "Episode Details"
            // media id.
            if (it.state == PlaybackStateCompat.STATE_PLAYING && currentItem.description.mediaId == "Episode Details") {
                run {
                    fileModel?.channel?.items?.let { it1 ->
                        for ((position, item) in it1.withIndex()) {
                            // Matching is by title, so every episode sharing the playing title is
                            // marked, and the position is its index in the feed's full item list.
                            if (item.title == currentItem.description.title) {
                                    episodesAdapter.setEpisodesAdapter(
                                        it1,
                                        position,fileModel?.channel?.image?.href?:""
                                    )
                                    episodesAdapter.notifyItemChanged(position)
                                }
                            }
                        }
                    }

                }
            }
        super.onResume()
    }

    override fun onItemClick(position: Int) {
        // The shown list may be filtered; the feed's index is its place among all feeds
        val data= adapterFeeds.podcastList[position]
        // Uses the list's equality to turn the filtered row back into an index in the full list.
        val index = fileModelList.indexOf(data)
        val bundle = Bundle().apply {
            putInt("position", index)
            // The feed name is read from the settings feed at that same index, so the settings
            // feeds and fileModelList must be in the same order.
            putString("title", SettingsDataManager.mainData?.podcastSettings?.podcastsFeeds?.get(index)?.podcastsFeedName ?: "")
            // Prefers the image href and falls back to the url; if both are empty, no imageURL is
            // put.
            if (!TextUtils.isEmpty(data.channel?.image?.href)) {
                putString("imageURL", data.channel?.image?.href)
            } else {
                if (!TextUtils.isEmpty(data.channel?.image?.url)) {
                    putString("imageURL", data.channel?.image?.url)
                }
            }
        }
        val episodeListFragment = PodcastEpisodeListFragment().apply { arguments = bundle }
        activity?.replaceFragment(episodeListFragment)
        activity?.showBackButton()

    }
        // Filters the podcast feeds by channel title
        private fun filterSectionModelData(filteredText: String) {
        // A fresh adapter is built on each call, so onItemClick afterwards reads positions from
        // the filtered list it holds.
        adapterFeeds = PodsAdapter(this,requireContext())

        if (TextUtils.isEmpty(filteredText) || adapterFeeds.equals(null)) {
            adapterFeeds.setPodsAdapter(fileModelList,-1)
            fragmentFeedsBinding.feedsRv.adapter = adapterFeeds
            return

        }
        // For example, the query "news" keeps a channel titled "Morning News" and drops "Sports
        // Daily".
        val newData = fileModelList.filter { item ->
            item.channel?.title?.lowercase(Locale.ROOT)?.contains(filteredText.lowercase(Locale.ROOT)) == true
        }
        // An empty result is still set, so the list clears while the toast explains why.
        if (newData.isEmpty()) {
            Toast.makeText(requireContext(), "Not found", Toast.LENGTH_SHORT).show()
            adapterFeeds.setPodsAdapter(newData,-1)
            fragmentFeedsBinding.feedsRv.adapter = adapterFeeds
        } else {
            if (newData.isNotEmpty()) {
                adapterFeeds.setPodsAdapter(newData,-1)
                fragmentFeedsBinding.feedsRv.adapter = adapterFeeds
        }
    }
    }
    // Filters the episodes of the first feed by title
    fun filterEpisodeModelData(filteredText: String) {
        // A blank query restores all items of the first feed.
        if (TextUtils.isEmpty(filteredText) || adapterFeeds.equals(null)) {
            val items = fileModel?.channel?.items ?: emptyList()
            episodesAdapter.setEpisodesAdapter(
                items,-1,image)
            fragmentFeedsBinding.feedsRv.adapter = episodesAdapter
            return
        }
        // Filters the first feed of fileModelList, which is the same feed as fileModel after each
        // update.
        val newData = fileModelList.firstOrNull()?.channel?.items?.filter { item ->
            item.title.lowercase(Locale.ROOT).contains(filteredText.lowercase(Locale.ROOT))
        }
        // A null result, when there is no feed or it has no items, leaves the current adapter
        // untouched.
        if (newData != null && newData.isEmpty()) {
            Toast.makeText(requireContext(), "Not found", Toast.LENGTH_SHORT).show()
            episodesAdapter.setEpisodesAdapter(
                newData,-1,image
            )
            fragmentFeedsBinding.feedsRv.adapter = episodesAdapter
        } else {
            if (newData != null && newData.isNotEmpty()) {
                episodesAdapter.setEpisodesAdapter(
                    newData,-1,image
                )
                fragmentFeedsBinding.feedsRv.adapter = episodesAdapter
            }
        }
    }


    override fun playButtonPressed(episode: ItemModel, position: Int) {
        // Without an enclosure URL, streams and players stay null and playByMediaId is not called.
        val streams = episode.enclosure?.url?.let {
            Streams(
                it,
                it,
                "",
                "",
                "",
                ""
            )
        }
        val players=streams?.let {
            // The channel href supplies both image arguments, and "Episode Details" is the media
            // id that onResume matches.
            Players(
                0,
                episode.title,
                "",
                fileModel?.channel?.image?.href?:"",
                fileModel?.channel?.image?.href?:"",
                "",
                "Episode Details",
                it,
                null,
                true,
                artist = episode.author
            )
        }

         players?.let { activity?.playByMediaId("Episode Details",it) }
         // The flag is set whether or not playback was requested above.
         PlayerService.playerServiceInstance.playingPodcast.value=true
    }

    override fun onDownloadEpisodeRequest(episode: ItemModel, position: Int) {
        // Download runs on the IO dispatcher; the result is reported back on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
        // The closure is given this fragment and the episode to download.
        val resultStatusDeferred = async(
            block = FeedsFragmentDownloadEpisodeClosure(this@FeedsFragment, episode)
            ).await()
            val resultStatus = resultStatusDeferred.await()
            // Only a Success result refreshes the row at the tapped position on the main
            // dispatcher.
            if (resultStatus == ResultStatus.Success) {
                withContext(
                    Dispatchers.Main,
                    FeedsFragmentRefreshDownloadedEpisodeClosure(this@FeedsFragment, position)
                )
            }
        }


    }


}
