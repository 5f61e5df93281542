/*
 * Runs a podcast screen whose header card shows either the last played episode, restored from the
 * JSON stored under "saved_podcast", or the first item of a channel picked from the podcast files
 * the activity publishes, and whose play button pauses, resumes or starts that episode. Each
 * emission of the activity's podcast list picks the channel, fills the header and sets the pager
 * titles. Playback-state emissions switch the button icon, status text and seek bar. Starting
 * playback writes itemModel back to "saved_podcast" so both observers can restore it later. The
 * fragment relies on lifecycle order: onAttach caches the activity, onCreateView creates the
 * binding, and onViewCreated creates the analytics bundle before it wires the listeners that use
 * these.
 */
package com.renlelix.socastappv2.fragments

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.PodsAdapter
import com.bumptech.glide.Glide
import com.zalnevan.ui.podcastDetails.PodcastDetailsFragment
import com.google.gson.Gson
import com.eldetec.AppSettingsDataStoreManager
import com.services.PlayerService
import com.renlelix.common.currentItem
import com.renlelix.common.daos.PodcastDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.databinding.FragmentPodcastsBinding
import com.renlelix.common.enums.MoreMenuTypeEnum
import com.renlelix.common.mediaService
import com.renlelix.common.models.ChannelModel
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.ImageModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.Podcast
import com.renlelix.common.models.Streams
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.radiofmm.kbvbhd2.R
import com.squareup.picasso.Picasso
import com.utils.Util
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A fragment representing a list of Items.
 */
class PodcastFeedsListFragment : Fragment(),
    PodsAdapter.ItemClickListener {

    private var isGreaterThanOne: Boolean = false
    internal lateinit var mainAccentColor: String
    private var latestEpisode: Podcast? = null
    internal lateinit var mainHeadingFont: String
    /**
     * Holds the latest list emitted by the activity; its size picks the header branch in the
     * observer and the pager title in onResume.
     */
    internal var podcastList: List<FileModel> = listOf()
    /**
     * Channel chosen in the podcast-list observer; togglePlayer falls back to its image href and
     * author when itemModel lacks them.
     */
    internal var channelModel: ChannelModel? = null
    /**
     * Assigned in onCreateView, so anything that reads it must run after the view is created.
     */
    internal lateinit var fragmentPodcastsBinding: FragmentPodcastsBinding
    internal var podcastDao: PodcastDao? = null
    /**
     * Shared analytics bundle, recreated in onViewCreated; the click and playback handlers that
     * put "item_id" into it are only registered after that.
     */
    private lateinit var bundle: Bundle
    /**
     * Episode that the play button starts and loadDetails passes to the details screen; it comes
     * from the saved JSON or from the chosen channel's first item.
     */
    private var itemModel: ItemModel? = null
    internal var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    /**
     * Shadows Fragment.getActivity with a cached, nullable TabBarActivity that is cleared in
     * onDestroy.
     */
    private var activity: TabBarActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe-typed cast still throws ClassCastException if the fragment is hosted by a
        // non-null activity of another type.
        this.activity = getActivity() as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = requireContext()
        // A new manager is created for each view and released in onDestroyView.
        appSettingsDataStoreManager = AppSettingsDataStoreManager(context)
        fragmentPodcastsBinding =
            DataBindingUtil
                .inflate<FragmentPodcastsBinding>(inflater, R.layout.fragment_podcasts, container, false)
                .apply {
                    // Launched on the view lifecycle scope, so the coroutine is cancelled when the
                    // view is destroyed; it gets both the fragment and the fresh binding.
                    viewLifecycleOwner.lifecycleScope.launch(
                        block = PodcastFeedsListFragmentApplySettingsClosure(this@PodcastFeedsListFragment, this)
                    )
                }

        // The binding was inflated with attachToRoot false, so the container adds the returned
        // root itself.
        return fragmentPodcastsBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, before the listeners and observers below, because togglePlayer and
        // togglePlayerButtons write into it.
        bundle = Bundle()
        // These flags are only read when the arguments contain "showDownloads"; without that key,
        // mainRelative stays visible and the pager is left alone.
        arguments?.let {
            if(it.containsKey("showDownloads")) {
                arguments?.let { bundle ->
                    if (bundle.getBoolean("showDownloads")) {
                        // Jumps to the second page without animation when downloads are requested.
                        fragmentPodcastsBinding.pager.setCurrentItem(1, false)
                        getMenuAdapterTitles(getString(com.renlelix.common.R.string.feeds_title))
                        fragmentPodcastsBinding.mainRelative.visibility = View.GONE

                    }
                }
                // getBoolean returns false for a missing key, so passing only "showDownloads" also
                // hides mainRelative here.
                arguments?.let { bundle ->
                    if (!bundle.getBoolean("showLastPodcast")) {
                        fragmentPodcastsBinding.mainRelative.visibility = View.GONE
                    }
                }
            }
        }
        // Precondition: the arguments must exist and hold "podcastTitle" as a CharSequence,
        // otherwise this line throws.
        val title = requireArguments().get("podcastTitle") as CharSequence
        with(fragmentPodcastsBinding) {
            tvTitle1.text = title

            // Only installs the play button's click listener; nothing plays until the button is
            // tapped.
            togglePlayer()
        }
        fragmentPodcastsBinding.imgDownload.setOnClickListener {
        }
        Util.logFirebaseEvent("view_podcast_feeds_list", requireContext())
        // Runs again on every emission while the view exists, refilling the header each time; an
        // empty list only updates the search bar below.
        activity?.tabBarViewModel?.podcastsList?.observe(viewLifecycleOwner) {
            podcastList = it
            when {
                // Exactly one podcast file: its channel is shown and the pager's first tab becomes
                // the episodes title.
                podcastList.size == 1 -> {
                    // Takes the element that sorts last under the given comparator; with a single
                    // file this is simply that file.
                    channelModel =
                        podcastList.toList().sortedWith(PodcastFeedsListFragmentByDateClosure())
                            .reversed().first().channel
                    val savedPodcast = PrefsHelper.readString("saved_podcast")
                    if (!savedPodcast.isNullOrEmpty()) {
                        // The same reference is handed to the IO coroutine launched below.
                        val savedItem =
                            AtomicReference<ItemModel?>(Gson().fromJson(savedPodcast, ItemModel::class.java))
                        itemModel = savedItem.get()
                        // Uses the saved episode's image href, else the channel's image url.
                        if (!TextUtils.isEmpty(savedItem.get()?.image?.href)) {
                            Glide.with(requireContext()).load(savedItem.get()?.image?.href).override(150, 150)
                                .into(fragmentPodcastsBinding.imgSong)
                        } else {
                            Glide.with(requireContext()).load(channelModel?.image?.url).override(150, 150)
                                .into(fragmentPodcastsBinding.imgSong)
                        }
                        fragmentPodcastsBinding.tvSongTitle.text = savedItem.get()?.title
                        fragmentPodcastsBinding.episodeStatusText.text =
                            getString(com.renlelix.common.R.string.last_played_text)
                        // The clock icon and relative time appear only when the saved item has a
                        // publication date.
                        savedItem.get()!!.pubDate?.time?.let { time ->
                            fragmentPodcastsBinding.imgClock.visibility = View.VISIBLE
                            fragmentPodcastsBinding.tvTime.text = Util.calculateExactTimeAgo(time)
                        }
                        // A saved duration without ":" is a plain number of seconds
                        if (savedItem.get()?.duration?.contains(":") == false) {
                            // The non-null assertions hold because the condition above is only
                            // true for a non-null duration.
                            val duration = savedItem.get()!!.duration!!
                            fragmentPodcastsBinding.tvDuration.text =
                                duration.toIntOrNull()?.let { seconds -> Util.getDurationsBySeconds(seconds) }
                        } else {
                            fragmentPodcastsBinding.tvDuration.text =
                                Util.getDuration(savedItem.get()!!.duration)
                        }
                        lifecycleScope.launch(
                            Dispatchers.IO,
                            block = PodcastFeedsListFragmentSavedEpisodeStatusClosure(savedItem, this)
                        )
                    } else {
                        // With nothing saved, the header shows the channel and the play button
                        // targets its first item.
                        itemModel = channelModel?.items?.firstOrNull()
                        // Gives that item an image carrying the channel's href, so togglePlayer
                        // and the details screen show channel art; if there is no first item, the
                        // assignment is skipped.
                        val imageModel = ImageModel()
                        imageModel.href = channelModel?.image?.href.toString()
                        itemModel?.image = imageModel
                        if (!TextUtils.isEmpty(channelModel?.image?.href)) {
                            Glide.with(requireContext()).load(channelModel?.image?.href).override(150, 150)
                                .into(fragmentPodcastsBinding.imgSong)
                        } else {
                            Glide.with(requireContext()).load(channelModel?.image?.url).override(150, 150)
                                .into(fragmentPodcastsBinding.imgSong)
                        }
                        fragmentPodcastsBinding.tvSongTitle.text = channelModel?.title
                        fragmentPodcastsBinding.episodeStatusText.text =
                            getString(com.renlelix.common.R.string.latest_episode_text)
                        channelModel?.pubDate?.time?.let { time ->
                            fragmentPodcastsBinding.imgClock.visibility = View.VISIBLE
                            fragmentPodcastsBinding.tvTime.text = Util.calculateExactTimeAgo(time)
                        }
                        if (channelModel?.items?.firstOrNull()?.duration?.contains(":") == false) {
                            val duration = channelModel?.items?.firstOrNull()?.duration
                            fragmentPodcastsBinding.tvDuration.text =
                                duration?.toIntOrNull()?.let { seconds -> Util.getDurationsBySeconds(seconds) }
                        } else {
                            fragmentPodcastsBinding.tvDuration.text =
                                Util.getDuration(channelModel?.items?.firstOrNull()?.duration)
                        }
                        // Passed only the fragment, unlike the saved branch, which also passes the
                        // saved item reference.
                        lifecycleScope.launch(
                            Dispatchers.IO,
                            block = PodcastFeedsListFragmentLatestEpisodeStatusClosure(this)
                        )
                    }
                    getMenuAdapterTitles(getString(com.renlelix.common.R.string.episodes_title))
                }

                // The size-1 case matches first, so this branch only runs for two or more files.
                podcastList.size >= 1 -> {
                    channelModel =
                        podcastList.toList().sortedWith(PodcastFeedsListFragmentFeedsByDateClosure())
                            .reversed().first().channel
                    isGreaterThanOne = true
                    val savedPodcast = PrefsHelper.readString("saved_podcast")
                    if (!savedPodcast.isNullOrEmpty()) {
                        val savedItem =
                            AtomicReference<ItemModel?>(Gson().fromJson(savedPodcast, ItemModel::class.java))
                        itemModel = savedItem.get()
                        if (!TextUtils.isEmpty(savedItem.get()?.image?.href)) {
                            Glide.with(requireContext()).load(savedItem.get()?.image?.href).override(150, 150)
                                .into(fragmentPodcastsBinding.imgSong)
                        } else if (!TextUtils.isEmpty(savedItem.get()!!.image?.url)) {
                            Glide.with(requireContext()).load(savedItem.get()?.image?.url).override(150, 150)
                                .into(fragmentPodcastsBinding.imgSong)
                        }
                        fragmentPodcastsBinding.tvSongTitle.text = savedItem.get()?.title
                        fragmentPodcastsBinding.episodeStatusText.text =
                            getString(com.renlelix.common.R.string.last_played_text)
                        // With several feeds, the time slot shows the author and the clock is
                        // hidden.
                        fragmentPodcastsBinding.tvTime.text = savedItem.get()!!.author
                        fragmentPodcastsBinding.imgClock.visibility = View.GONE
                        Log.e("episode duration", savedItem.get()?.duration.toString())
                        // A null duration falls to getDuration(null); a value without ":" that is
                        // not numeric, such as "abc", is shown as 0 seconds.
                        if (savedItem.get()?.duration != null && !savedItem.get()!!.duration!!.contains(":")) {
                            fragmentPodcastsBinding.tvDuration.text =
                                Util.getDurationsBySeconds(savedItem.get()!!.duration!!.toIntOrNull() ?: 0)
                        } else {
                            fragmentPodcastsBinding.tvDuration.text =
                                Util.getDuration(savedItem.get()?.duration)
                        }
                        lifecycleScope.launch(
                            Dispatchers.IO,
                            block = PodcastFeedsListFragmentFeedsSavedEpisodeStatusClosure(savedItem, this)
                        )
                    } else {
                        // Recomputes the newest file with a third comparator and replaces the
                        // channel chosen above.
                        val latestFile =
                            podcastList.toList().sortedWith(PodcastFeedsListFragmentLatestFeedByDateClosure())
                                .reversed().firstOrNull()
                        channelModel = latestFile?.channel
                        itemModel = channelModel?.items?.firstOrNull()
                        if (!TextUtils.isEmpty(channelModel?.image?.href)) {
                            Glide.with(requireContext()).load(channelModel?.image?.href).override(150, 150)
                                .into(fragmentPodcastsBinding.imgSong)
                        } else if (!TextUtils.isEmpty(channelModel?.image?.url)) {
                            Glide.with(requireContext()).load(channelModel?.image?.url).override(150, 150)
                                .into(fragmentPodcastsBinding.imgSong)
                        }
                        fragmentPodcastsBinding.tvSongTitle.text = channelModel?.title
                        fragmentPodcastsBinding.episodeStatusText.text =
                            getString(com.renlelix.common.R.string.latest_episode_text)
                        fragmentPodcastsBinding.tvTime.text = channelModel?.author
                        fragmentPodcastsBinding.imgClock.visibility = View.GONE
                        // Traced cases: "" has no ":" and gives 0 seconds; "3600" gives
                        // getDurationsBySeconds(3600); null fails this test and becomes "00:00"
                        // below; "12:30" goes to getDuration.
                        if (channelModel?.items?.firstOrNull()?.duration?.contains(":") == false) {
                            channelModel?.items?.firstOrNull()?.duration?.let { duration ->
                                fragmentPodcastsBinding.tvDuration.text =
                                    Util.getDurationsBySeconds(duration.toIntOrNull() ?: 0)
                            }
                        } else {
                            val duration = channelModel?.items?.firstOrNull()?.duration
                            if (duration.isNullOrEmpty()) {
                                fragmentPodcastsBinding.tvDuration.text = "00:00"
                            } else {
                                fragmentPodcastsBinding.tvDuration.text =
                                    if (!channelModel?.items?.firstOrNull()?.duration.isNullOrEmpty()) {
                                        Util.getDuration(channelModel?.items?.first()?.duration)
                                    } else {
                                        "00:00"
                                    }
                            }
                        }
                        lifecycleScope.launch(
                            Dispatchers.IO,
                            block = PodcastFeedsListFragmentFeedsLatestEpisodeStatusClosure(this)
                        )
                    }
                    // The first tab is titled with the feeds title when there are several feeds.
                    getMenuAdapterTitles(getString(com.renlelix.common.R.string.feeds_title))
                }

                else -> {
                }
            }
            // Posted after every emission, including an empty list.
            activity?.tabBarViewModel?.showSearchBar?.postValue(true)
            activity?.tabBarViewModel?.showSearchBarText?.postValue(getString(com.renlelix.common.R.string.search_podcasts))
        }
        // Only reacts when the current item's media id is "Episode Details", the id togglePlayer
        // uses when it starts an episode.
        activity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) {
            when (it.state) {
                PlaybackStateCompat.STATE_NONE -> {}
                PlaybackStateCompat.STATE_STOPPED -> {
                    // Stopped and paused are handled the same way: play icon, progress coroutine,
                    // and the last-played label.
                    if (currentItem.description.mediaId == "Episode Details") {
                        togglePlayerButtons(false)
                        // Each call launches a new coroutine; the returned Job is not kept.
                        audioProgressJob()
                        fragmentPodcastsBinding.episodeStatusText.text = getString(com.renlelix.common.R.string.last_played_text)
                    }
                }
                PlaybackStateCompat.STATE_PLAYING -> {
                    if (currentItem.description.mediaId == "Episode Details") {
                        // The header switches to "playing now" only when the current item's title
                        // equals the saved episode's title, so another episode under the same
                        // media id leaves it alone.
                        val savedPodcast = PrefsHelper.readString("saved_podcast")
                        if (!savedPodcast.isNullOrEmpty()) {
                            val model = Gson().fromJson(savedPodcast, ItemModel::class.java)
                            Log.e("STATE_PLAYING", "SAVED " + model.title + " " + model.duration)
                            if (currentItem.description.title?.equals(model.title) == true) {
                                togglePlayerButtons(true)
                                audioProgressJob()
                                fragmentPodcastsBinding.episodeStatusText.text = getString(com.renlelix.common.R.string.playing_now)
                                fragmentPodcastsBinding.seekBar.visibility = View.VISIBLE
                                fragmentPodcastsBinding.seekBar.progress = 0
                                // Refreshes the header from the saved JSON, overwriting what the
                                // list observer showed.
                                setLatestEpisodeData(model)
                            }
                        }
                    }
                }

                PlaybackStateCompat.STATE_PAUSED -> {
                    if (currentItem.description.mediaId == "Episode Details") {
                        togglePlayerButtons(false)
                        audioProgressJob()
                        fragmentPodcastsBinding.episodeStatusText.text = getString(com.renlelix.common.R.string.last_played_text)
                    }
                }

                PlaybackStateCompat.STATE_ERROR -> {}
                // Buffering gets the same treatment as playing, so the header switches before
                // audio starts.
                PlaybackStateCompat.STATE_BUFFERING -> {
                    if (currentItem.description.mediaId == "Episode Details") {
                        val savedPodcast = PrefsHelper.readString("saved_podcast")
                        if (!savedPodcast.isNullOrEmpty()) {
                            val model = Gson().fromJson(savedPodcast, ItemModel::class.java)
                            Log.e("STATE_BUFFERING", "SAVED " + model.title)
                            if (currentItem.description.title?.equals(model.title) == true) {
                                togglePlayerButtons(true)
                                audioProgressJob()
                                fragmentPodcastsBinding.episodeStatusText.text = getString(com.renlelix.common.R.string.playing_now)
                                fragmentPodcastsBinding.seekBar.visibility = View.VISIBLE
                                fragmentPodcastsBinding.seekBar.progress = 0
                                setLatestEpisodeData(model)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        activity?.let {
            // The DAO is taken from the database built with this fragment's lifecycle scope and
            // cleared in onDestroy.
            podcastDao = RenlelixDatabase.getDatabase(it, lifecycleScope).podcastDao()
        }
        // Tapping the artwork or the title opens the details screen for itemModel.
        fragmentPodcastsBinding.imgSong.setOnClickListener {
            loadDetails()
        }
        fragmentPodcastsBinding.tvSongTitle.setOnClickListener {
            loadDetails()
        }
    }

    override fun onResume() {
        Log.e("onResume", "onResume " + podcastList.size)
        // Reapplies the tab title when the fragment resumes; for an empty list nothing is posted.
        if (podcastList.size == 1) {
            getMenuAdapterTitles(getString(com.renlelix.common.R.string.episodes_title))
        } else if (podcastList.size > 1) {
            getMenuAdapterTitles(getString(com.renlelix.common.R.string.feeds_title))
        }
        super.onResume()
    }


    /**
     * Passes the fragment to the progress coroutine on the fragment's lifecycle scope.
     */
    private fun audioProgressJob(): Job =
        lifecycleScope.launch(block = PodcastFeedsListFragmentAudioProgressJobClosure(this))

    /**
     * Refreshes the header from a stored episode; a null episode is ignored.
     */
    private fun setLatestEpisodeData(episode: ItemModel?) {
        if (episode != null) {
            try {
                if (!TextUtils.isEmpty(episode.image?.href)) {
                    // When the href is empty, the previous image stays.
                    Picasso.get().load(episode.image?.href).into(fragmentPodcastsBinding.imgSong)
                }
                fragmentPodcastsBinding.tvSongTitle.text = episode.title
                episode.pubDate?.let { pubDate ->
                    val time = pubDate.time
                    fragmentPodcastsBinding.imgClock.visibility = View.VISIBLE
                    fragmentPodcastsBinding.tvTime.text = Util.calculateExactTimeAgo(time)
                }
                // A null duration makes the assertion throw; the catch logs it, leaving the image,
                // title and time already set but the duration text unchanged.
                if (!episode.duration!!.contains(":")) {
                    val duration = episode.duration!!
                    fragmentPodcastsBinding.tvDuration.text =
                        duration.toIntOrNull()?.let { seconds -> Util.getDurationsBySeconds(seconds) }
                } else {
                    fragmentPodcastsBinding.tvDuration.text = Util.getDuration(episode.duration)
                }
            } catch (e: Exception) {
                Log.e("Crash======> ", e.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.hideBackButton()
        // Releasing the cached activity and data here means later callbacks see null and skip
        // their work.
        activity = null
        latestEpisode = null
        channelModel = null
        podcastDao = null
        podcastList = mutableListOf()
    }

    /**
     * Sets the icon and also the tag that togglePlayer reads to choose between pausing and
     * starting; each call logs a play or pause analytics event.
     */
    private fun togglePlayerButtons(isPlaying: Boolean) {
        with(fragmentPodcastsBinding) {
            if (!isPlaying) {
                bundle.putString(
                    "item_id",
                    "button"
                )
                Util.logFirebaseEvent("podcast_pause", requireContext(), bundle)
                btStart.icon =
                    ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.exo_icon_play)
                // togglePlayer compares these tag strings exactly.
                btStart.tag = "paused"
            } else {
                bundle.putString(
                    "item_id",
                    "button"
                )
                Util.logFirebaseEvent("podcast_play", requireContext(), bundle)
                btStart.icon =
                    ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.exo_icon_pause)
                btStart.tag = "playing"
            }
        }
    }

    /**
     * Installs the click handler; the button's state lives in its tag, set by togglePlayerButtons
     * from playback updates.
     */
    fun togglePlayer() {
        fragmentPodcastsBinding.btStart.setOnClickListener {

            // Pausing goes straight to the player holder and logs "stream_pause"; the icon only
            // changes when the paused state is observed.
            if (fragmentPodcastsBinding.btStart.tag == "playing") {
                bundle.putString(
                    "item_id",
                    "button"
                )
                Util.logFirebaseEvent("stream_pause", requireContext(), bundle)
                mediaService?.playerHolder?.pausePlaying()
            } else {
                val value = activity?.mediaServiceConnection?.playbackState?.value
                // A paused episode is resumed instead of being started again
                val isIdle = (value?.state == PlaybackStateCompat.STATE_PAUSED && currentItem.description.mediaId == "Episode Details")

                if (isIdle) {
                    if (currentItem.description.mediaId != null) {
                        activity?.mediaServiceConnection?.transportControls?.play()
                    }
                } else {
                    bundle.putString("item_id", "button")
                    Util.logFirebaseEvent("podcast_play", requireContext(), bundle)
                    // Both stream URLs are the episode enclosure url, or empty when it is missing.
                    val streams = Streams(
                        itemModel?.enclosure?.url.orEmpty(),
                        itemModel?.enclosure?.url.orEmpty(),
                        "", "", "", ""
                    )
                    // Playback is only requested when the channel has a category type; without one
                    // the code below still saves the item and sets the playing flag.
                    channelModel?.categoryType?.let { categoryType ->
                        val players = Players(
                            0,
                            itemModel?.title ?: "",
                            "",
                            itemModel?.image?.href ?: "",
                            itemModel?.image?.href ?: "",
                            categoryType,
                            "Episode Details",
                            streams,
                            null,
                            isPlaying = true,
                            artist = itemModel?.author ?: "",
                        )
                        Log.e("TAG", "togglePlayer: " + players.name)
                        // This media id is what the playback observer matches to update this
                        // header.
                        activity?.playByMediaId("Episode Details", players)
                    }
                    // Fills in a missing image href and author from the channel before saving; the
                    // href is only written if the item already has an image object.
                    val imageHref = if (itemModel?.image?.href.isNullOrEmpty()) {
                        channelModel?.image?.href
                    } else {
                        itemModel?.image?.href
                    }
                    val author = if (itemModel?.author.isNullOrEmpty()) {
                        channelModel?.author
                    } else {
                        itemModel?.author
                    }
                    itemModel?.author = author ?: ""
                    itemModel?.image?.href = imageHref ?: ""
                    PlayerService.playerServiceInstance.playingPodcast.value = true
                    // The saved JSON is what onViewCreated and the playback observer read back as
                    // the last played episode.
                    val json = Gson().toJson(itemModel)
                    // Store JSON string in PrefsHelper
                    PrefsHelper.write("saved_podcast", json)
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher; callers pass either the episodes title or the feeds title as the
     * first tab label.
     */
    fun getMenuAdapterTitles(menuItemOne: String) {
        lifecycleScope.launch(
            Dispatchers.IO,
            block = PodcastFeedsListFragmentGetMenuAdapterTitlesClosure(this, menuItemOne)
        )
    }

    override fun onDestroyView() {
        appSettingsDataStoreManager = null
        // Unbinds before super, while the binding still belongs to the view that is going away.
        fragmentPodcastsBinding.unbind()
        super.onDestroyView()
    }

    private fun loadDetails() {
        // A local bundle that shadows the analytics field, so the field's keys are not passed
        // along.
        val bundle = Bundle()
        // putSerializable requires ItemModel to be Serializable; a null itemModel is stored as
        // null.
        bundle.putSerializable("episode", itemModel)
        val fragment = PodcastDetailsFragment()
        fragment.arguments = bundle
        activity?.showMenuOptions()
        // Shows the more-menu options as DOWNLOAD before the details fragment replaces this one.
        activity?.tabBarViewModel?.showMoreMenuItems?.postValue(MoreMenuTypeEnum.DOWNLOAD)
        activity?.replaceFragment(fragment)
    }

    override fun onItemClick(positions: Int) {
    }

}
