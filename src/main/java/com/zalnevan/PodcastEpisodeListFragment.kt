/*
 * Shows one podcast's episodes: a header for a single episode with play/pause and download
 * buttons, a RecyclerView of all episodes, and search filtering driven by the activity's search
 * view. Podcast data comes from the activity's tabBarViewModel.podcastsList, and each emission is
 * handed to a closure on Dispatchers.IO; setLatestEpisodeData fills the header and episodesClicked
 * builds the list. Playback always goes through activity.playByMediaId with media id "Episode
 * Details", and the played episode is saved as JSON under "saved_podcast". Playback state is
 * observed from onResume and sets the button's "playing"/"paused" tag, which the play click
 * handler then reads. The fields itemModel, itemModelList, fileModel and episodeListPosition are
 * shared by all of these paths and are cleared in onDestroyView.
 */
package com.zalnevan

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.EpisodesAdapter
import com.bumptech.glide.Glide
import com.factories.PodcastsViewModelFactory
import com.zalnevan.ui.podcastDetails.PodcastDetailsFragment
import com.zalnevan.ui.podcasts.PodcastsViewModel
import com.google.gson.Gson
import com.eldetec.AppSettingsDataStoreManager
import com.services.PlayerService
import com.renlelix.common.daos.PodcastDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.databinding.FragmentEpisodesBinding
import com.renlelix.common.enums.MoreMenuTypeEnum
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.ImageModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.Streams
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.common.currentItem
import com.renlelix.common.mediaService
import com.renlelix.radiofmm.kbvbhd2.R
import com.renlelix.socastappv2.SearchViewModel
import com.utils.Util
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rows in EpisodesAdapter call back into this fragment through ItemClickListener: onItemClick
 * opens details, playButtonPressed starts playback, and onDownloadEpisodeRequest downloads an
 * episode.
 */
class PodcastEpisodeListFragment : Fragment(), EpisodesAdapter.ItemClickListener {
    /**
     * Set in onAttach and cleared in onDestroy. The cast throws if the host activity is not a
     * TabBarActivity.
     */
    var activity: TabBarActivity? = null
    /**
     * Created in onViewCreated and reused as the analytics parameter bundle by the play click
     * handler and togglePlayerButtons. Either of these running before onViewCreated would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bundle: Bundle
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private lateinit var searchViewModel: SearchViewModel

    /**
     * Created on first access, scoped to this fragment as owner, and built with the application
     * from the factory.
     */
    val podcastViewModel: PodcastsViewModel by lazy {
        val factory = PodcastsViewModelFactory(requireActivity().application)
        ViewModelProvider(this, factory)[PodcastsViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as TabBarActivity?
    }

    var podcastDao: PodcastDao? = null
    var episodesAdapter: EpisodesAdapter? = null
    var fragmentEpisodesBinding: FragmentEpisodesBinding? = null
    /**
     * A value of -1 means no row is marked as the playing one. setLatestEpisodeData and
     * playButtonPressed set it, it is passed to the adapter, and the pause path uses it to refresh
     * that row.
     */
    var episodeListPosition = -1
    /**
     * Comes from the "position" argument and is forwarded unchanged as "episodeIndex" when opening
     * episode details.
     */
    var episodeIndex = 0
    var imageURL: String? = null
    var itemModel: ItemModel? = null

    /**
     * Row positions used by the adapter, the download refresh and indexOf lookups all refer to
     * this list. Filtering builds a separate list and never changes this one.
     */
    var itemModelList: List<ItemModel> = listOf()
    var fileModelList: List<FileModel> = ArrayList()
    var fileModel: FileModel? = null

    lateinit var mainAccentColorString: String
    lateinit var mainHeadingFont: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Recreated for each view and nulled in onDestroyView.
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        fragmentEpisodesBinding = DataBindingUtil.inflate<FragmentEpisodesBinding>(inflater, R.layout.fragment_episodes, container, false).apply {
            // The collection runs on the view lifecycle scope, so it stops when the view is
            // destroyed. collectLatest cancels handling of an older settings value when a newer
            // one arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest(
                    PodcastEpisodeListFragmentApplySettingsClosure(this@apply, this@PodcastEpisodeListFragment)
                )
            }
        }

        // Without arguments, the index falls back to 0 and the image URL to an empty string.
        episodeIndex = arguments?.getInt("position") ?: 0
        imageURL = arguments?.getString("imageURL") ?: ""
        return fragmentEpisodesBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bundle = Bundle()
        // The adapter gets the fragment's lifecycleScope, not the view's. It stays null if the
        // fragment is not attached to an activity. episodesClicked later replaces it.
        episodesAdapter = activity?.let { EpisodesAdapter(this, it, lifecycleScope) }
        fragmentEpisodesBinding?.imgSong?.setOnClickListener { loadDetails() }
        // Downloads the header episode. Nothing happens while itemModel is null.
        fragmentEpisodesBinding?.imgDownload?.setOnClickListener { itemModel?.let { checkPermission(it) } }
        fragmentEpisodesBinding?.tvSongTitle?.setOnClickListener { loadDetails() }
        Util.logFirebaseEvent("view_podcast_episode_list", requireContext())

        // Each new podcast list launches work on the fragment's lifecycleScope with
        // Dispatchers.IO. That work is tied to the fragment, not the view, so it can outlive the
        // view.
        activity?.tabBarViewModel?.podcastsList?.observe(viewLifecycleOwner) { podcastModels ->
            lifecycleScope.launch(
                Dispatchers.IO,
                block = PodcastEpisodeListFragmentShowPodcastClosure(podcastModels, this@PodcastEpisodeListFragment)
            )
        }
        // Only installs the play button listener. It must run after the binding is inflated, or
        // the listener is never attached.
        togglePlayer()

        activity?.let {
            podcastDao = RenlelixDatabase.getDatabase(it,lifecycleScope).podcastDao()
        }

        // This SearchViewModel is scoped to the activity, so its query is shared with the
        // activity's search view. Clearing both here drops any search text left over from the
        // previous screen.
        val model = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        model.setQuery("")
        activity?.searchView?.setQuery("", false)
        activity?.searchView?.clearFocus()
        activity?.searchView?.onActionViewCollapsed()
        searchViewModel = model
        // The query is only applied while the fragment is visible, so a hidden instance does not
        // touch the list.
        searchViewModel.query.observe(viewLifecycleOwner) { query ->
            if (isVisible) {
                filterSectionModelData(query)
            }
        }

        // postValue delivers these updates to observers later on the main thread, not immediately.
        activity?.tabBarViewModel?.showSearchBar?.postValue(true)
        activity?.tabBarViewModel?.showSearchBarText?.postValue(getString(com.renlelix.common.R.string.search_podcasts))
    }

    /**
     * When the permission is already granted, the download starts at once, using the episode's
     * index in itemModelList; indexOf gives -1 if the episode is not in that list. Otherwise the
     * permission is requested with code 1, and onRequestPermissionsResult carries on.
     */
    private fun checkPermission(pod:ItemModel) {
        val permission = activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val permissionExplanation = activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
            if (permissionExplanation == true) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
                )
            } else {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
        } else onDownloadEpisodeRequest(pod, itemModelList.indexOf(pod))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request in checkPermission. After a grant it downloads itemModel,
        // which is the same object the download icon passed to checkPermission.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val storagePermission = activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
                if (storagePermission == PackageManager.PERMISSION_GRANTED) Toast.makeText(activity, "Permission Granted", Toast.LENGTH_SHORT).show()
                itemModel?.let { onDownloadEpisodeRequest(it, itemModelList.indexOf(it)) }
            } else Toast.makeText(activity, "Permission Denied", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Fills the header from one episode. The artwork is loaded only when href is non-empty. An
     * image url under "/data/" is treated as a local file and loaded from disk; otherwise href is
     * loaded. Both are resized to 150x150.
     */
    fun setLatestEpisodeData(episode: ItemModel) {
        if (!TextUtils.isEmpty(episode.image?.href)) {
            if (episode.image?.url?.startsWith("/data/") == true) {
                fragmentEpisodesBinding?.imgSong?.let { Glide.with(requireContext()).load(File(episode.image?.url)).override(150, 150).into(it) }
            } else {
                if (!TextUtils.isEmpty(episode.image?.href)) {
                    fragmentEpisodesBinding?.imgSong?.let { Glide.with(requireContext()).load(episode.image?.href).override(150, 150).into(it) }
                }
            }
        }

        fragmentEpisodesBinding?.tvSongTitle?.text = episode.title
        episode.pubDate?.time?.let {timeStamp->
            fragmentEpisodesBinding?.tvTime?.text = Util.calculateExactTimeAgo(timeStamp)
        }

        // Durations come either as plain seconds or in colon form. For example, "1830" goes
        // through getDurationsBySeconds(1830), while "00:30:30" goes to Util.getDuration. Text
        // with no colon that does not parse as a number gives null, which empties the view.
        if (!episode.duration.contains(":")) {
            val durationSeconds = episode.duration.toIntOrNull()
            val durations = durationSeconds?.let { Util.getDurationsBySeconds(it) }
            fragmentEpisodesBinding?.tvDuration?.text = durations
        } else {
            fragmentEpisodesBinding?.tvDuration?.text = Util.getDuration(episode.duration)
        }
        // The download status check runs off the main thread, on the fragment's lifecycleScope.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = PodcastEpisodeListFragmentShowDownloadStatusClosure(episode, this@PodcastEpisodeListFragment)
        )

        // While the player is playing an "Episode Details" item, the row whose title equals the
        // current item's title is marked as playing. If several rows share that title, the last
        // one wins.
        itemModelList.forEachIndexed { listItemIndex, itemModel ->
            if (mediaService?.playerHolder?.player?.isPlaying == true){
                if (currentItem.description.mediaId == "Episode Details"
                    && currentItem.description.title == itemModel.title) {
                    episodeListPosition = listItemIndex
                    togglePlayerButtons(true)
                    fragmentEpisodesBinding?.episodeStatusText?.text = getString(com.renlelix.common.R.string.playing_now)
                }
            }
        }
    }

    /**
     * Builds the list only when episodes exist. The height is fixed to (size + 2) * 140 pixels, so
     * 10 episodes give 1680. Nested scrolling is off, so the list moves with its parent. Each call
     * builds a fresh adapter. Any exception is logged under "CRASH" and swallowed.
     */
    fun episodesClicked() {
        try {
            if (itemModelList.isNotEmpty()) {
                fragmentEpisodesBinding?.listRecent?.setHasFixedSize(false)
                fragmentEpisodesBinding?.listRecent?.isNestedScrollingEnabled = false
                fragmentEpisodesBinding?.listRecent?.layoutManager = LinearLayoutManager(activity)
                val layoutParams = fragmentEpisodesBinding?.listRecent?.layoutParams
                if (layoutParams != null) {
                    layoutParams.height = (itemModelList.size + 2) * 140
                }
                fragmentEpisodesBinding?.listRecent?.layoutParams = layoutParams
                activity?.let { episodesAdapter = EpisodesAdapter(this, it, lifecycleScope) }
                episodesAdapter?.setEpisodesAdapter(itemModelList, episodeListPosition, imageURL ?: "")
                fragmentEpisodesBinding?.listRecent?.adapter = episodesAdapter
                fragmentEpisodesBinding?.episodesUnavailableTv?.visibility = View.GONE
                fragmentEpisodesBinding?.listRecent?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Log.d("CRASH", e.toString())
        }
    }

    /**
     * Copies the channel image href and author onto itemModel itself, not a copy, before putting
     * it into the bundle as "episode". putSerializable requires ItemModel to be Serializable.
     */
    private fun loadDetails() {
        val bundle = Bundle()
        val imageModel = ImageModel()
        imageModel.href = fileModel?.channel?.image?.href ?: ""
        itemModel?.image = imageModel
        itemModel?.author = fileModel?.channel?.author ?: ""
        bundle.putSerializable("episode", itemModel)
        val podcastFragment = PodcastDetailsFragment()
        podcastFragment.arguments = bundle
        activity?.showMenuOptions()
        activity?.tabBarViewModel?.showMoreMenuItems?.postValue(MoreMenuTypeEnum.DOWNLOAD)
        activity?.replaceFragment(podcastFragment)

    }

    /**<------------------------------ Player work started ------------------------------>*/
    private fun togglePlayer() {
        // The tag is written only by togglePlayerButtons. The icon and the tag must stay in sync,
        // because this branch trusts the tag and not the player.
        fragmentEpisodesBinding?.btStart?.setOnClickListener { _ ->
            if (fragmentEpisodesBinding?.btStart?.tag == "playing") {
                bundle.putString("item_id", "button")
                Util.logFirebaseEvent("podcast_pause", requireContext(), bundle)
                mediaService?.playerHolder?.pausePlaying()
                if (episodeListPosition != -1){
                    episodesAdapter?.notifyItemChanged(episodeListPosition)
                }
            } else {
                // Resumes through transport controls only when playback is paused on an "Episode
                // Details" item. Any other state, including a pause on different media, starts the
                // header episode from scratch.
                if (activity?.mediaServiceConnection?.playbackState?.value?.state == PlaybackStateCompat.STATE_PAUSED &&
                    currentItem.description.mediaId == "Episode Details"){
                    if (currentItem.description.mediaId != null) {
                        activity?.mediaServiceConnection?.transportControls?.play()
                    }
                }else{
                    bundle.putString("item_id", "button")
                    Util.logFirebaseEvent("podcast_play", requireContext(), bundle)
                    // Without an enclosure url, no Streams or Players object is built and
                    // playByMediaId is skipped. The episode is still saved, and playingPodcast is
                    // still set to true.
                    var streams:Streams? = null
                    itemModel?.enclosure?.url?.let { _ ->
                        streams = Streams(itemModel?.enclosure?.url!!, itemModel?.enclosure?.url!!, "", "", "", "")
                    }

                    var players:Players? = null
                    streams?.let{
                        players = Players(0,
                            itemModel?.title?:"",
                            "",
                            itemModel?.image?.href?:"",
                            itemModel?.image?.href?:"",
                            "","Episode Details",
                            it,
                            null,
                            true,
                            artist = itemModel?.author?:"")
                    }

                    players?.let { player ->
                        activity?.playByMediaId("Episode Details", player)
                    }

                    // pod is the same object as itemModel, so these assignments change itemModel.
                    // Its image is replaced by a new ImageModel that carries only href before it
                    // is serialized to "saved_podcast".
                    val pod = itemModel
                    val model = ImageModel()
                    model.href = itemModel?.image?.href ?: ""
                    pod?.author = itemModel?.author ?: ""
                    pod?.image = model
                    val gson = Gson()
                    val jsonString = gson.toJson(pod)
                    PrefsHelper.write("saved_podcast", jsonString)
                    PlayerService.playerServiceInstance.playingPodcast.value = true

                }

            }
        }
    }



    /**
     * Splits on ":" and returns the second field followed by "m". For example, "01:25:00" gives
     * "25m".
     */
    private fun getDuration(duration: String?): String {
        val time = duration?.split(":")
        if (time?.get(0) != "00" && time?.get(0) != "0") {
            val hours = "${time?.get(0)}h "
        }
        return time?.get(1) + "m"
    }

    /**
     * Passes the podcast index and the tapped row position to the details screen, then shows the
     * menu with the DOWNLOAD option.
     */
    override fun onItemClick(position: Int) {
        val bundle = Bundle()
        bundle.putInt("episodeIndex", episodeIndex)
        bundle.putInt("position", position)
        val fragment = PodcastDetailsFragment()
        fragment.arguments = bundle
        activity?.replaceFragment(fragment)
        activity?.showMenuOptions()
        activity?.tabBarViewModel?.showMoreMenuItems?.postValue(MoreMenuTypeEnum.DOWNLOAD)
    }

    /**
     * The tapped position becomes the playing row. The episode object from the adapter is changed
     * in place: an empty image href falls back to the channel image, and an empty author falls
     * back to the header's author text. The fallback href is only stored when the episode already
     * has an image object.
     */
    override fun playButtonPressed(episode: ItemModel, position: Int) {
        episodeListPosition = position
        var streams:Streams? = null
        episode.enclosure?.url?.let { url ->
             streams = Streams(url, url, "", "", "", "")
        }
        var players:Players? = null
        streams?.let{
            players = Players(0,
                episode.title,
                "",
                episode.image?.href?:"",
                episode.image?.href?:"",
                "","Episode Details",
                it,
                null,
                true,
                artist = episode.author)
        }
        val pod = episode
        var href = episode.image?.href
        if (href.isNullOrEmpty()) {
            href = fileModel?.channel?.image?.href
        }
        pod.author = if (episode.author.isNullOrEmpty()) {
            fragmentEpisodesBinding?.episodeAuthor?.text.toString()
        } else {
            episode.author
        }
        pod.image?.href = href ?: ""
        Log.e("Episode", episode.duration)
        val gson = Gson()
        val jsonString = gson.toJson(pod)
        PrefsHelper.write("saved_podcast", jsonString)

        players?.let { player -> activity?.playByMediaId("Episode Details", player) }

        PlayerService.playerServiceInstance.playingPodcast.value = true
    }

    /**
     * Runs on the fragment's lifecycleScope with Dispatchers.IO. The row at the given position is
     * refreshed on the main thread only when the download reports ResultStatus.Success; any other
     * result changes nothing on screen.
     */
    override fun onDownloadEpisodeRequest(episode: ItemModel,position:Int) {
        lifecycleScope.launch(Dispatchers.IO){
            val responseStatus = async(
                block = PodcastEpisodeListFragmentDownloadEpisodeClosure(this@PodcastEpisodeListFragment, episode)
            )
            // the async block itself yields a deferred result, so it is awaited twice
            if (responseStatus.await().await() == ResultStatus.Success){
                withContext(
                    Dispatchers.Main,
                    PodcastEpisodeListFragmentRefreshDownloadedEpisodeClosure(this@PodcastEpisodeListFragment, position)
                )
            }
        }
    }

    /**
     * Every call logs a play or pause analytics event, even when the state is unchanged. It swaps
     * the icon and writes the tag that the play click handler reads.
     */
    fun togglePlayerButtons(isPlaying: Boolean) {
        if (!isPlaying) {
            bundle.putString("item_id", "button")
            Util.logFirebaseEvent("podcast_pause", requireContext(), bundle)
            fragmentEpisodesBinding?.btStart?.icon = ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.exo_icon_play)
            fragmentEpisodesBinding?.btStart?.tag = "paused"
        } else {
            bundle.putString("item_id", "button")
            Util.logFirebaseEvent("podcast_play", requireContext(), bundle)
            fragmentEpisodesBinding?.btStart?.icon = ContextCompat.getDrawable(requireContext(), com.renlelix.common.R.drawable.exo_icon_pause)
            fragmentEpisodesBinding?.btStart?.tag = "playing"
        }
    }

    /**<------------------------------ Player work ended ------------------------------>*/

    private fun filterSectionModelData(filteredText: String) {
        if (!TextUtils.isEmpty(filteredText)) {
            val filterResult = itemModelList
                .filter { it.title.lowercase(Locale.ROOT).contains(filteredText.lowercase(Locale.ROOT)) }
            // With no match, a toast is shown and an empty list replaces the rows, still passing
            // episodeListPosition.
            if (filterResult.isEmpty()) {
                Toast.makeText(requireContext(), "Not found", Toast.LENGTH_SHORT).show()
                if (!TextUtils.isEmpty(fileModel?.channel?.image?.href)) {
                    episodesAdapter?.setEpisodesAdapter(filterResult,
                    episodeListPosition,
                    fileModel?.channel?.image?.href
                    ?: "")
                    fragmentEpisodesBinding?.listRecent?.adapter = this.episodesAdapter
                } else if (!TextUtils.isEmpty(fileModel?.channel?.image?.url)) {
                    episodesAdapter?.setEpisodesAdapter(filterResult,
                    episodeListPosition,
                    fileModel?.channel?.image?.url
                    ?: "")
                    fragmentEpisodesBinding?.listRecent?.adapter = this.episodesAdapter
                }
                return
            }
            // Matches are shown with -1 as the playing position, because positions in the filtered
            // list do not line up with itemModelList.
            if (filterResult.isNotEmpty()) {
                if (!TextUtils.isEmpty(fileModel?.channel?.image?.href)) {
                    episodesAdapter?.setEpisodesAdapter(filterResult,
                    -1,
                    fileModel?.channel?.image?.href
                    ?: "")
                    fragmentEpisodesBinding?.listRecent?.adapter = this.episodesAdapter
                } else if (!TextUtils.isEmpty(fileModel?.channel?.image?.url)) {
                    episodesAdapter?.setEpisodesAdapter(filterResult,
                    -1,
                    fileModel?.channel?.image?.url
                    ?: "")
                    fragmentEpisodesBinding?.listRecent?.adapter = this.episodesAdapter
                }
            }
        } else {
            if (!TextUtils.isEmpty(fileModel?.channel?.image?.href)) {
                episodesAdapter?.setEpisodesAdapter(itemModelList,
                -1,
                fileModel?.channel?.image?.href
                ?: "")
                fragmentEpisodesBinding?.listRecent?.adapter = this.episodesAdapter
            } else if (!TextUtils.isEmpty(fileModel?.channel?.image?.url)) {
                episodesAdapter?.setEpisodesAdapter(itemModelList,
                -1,
                fileModel?.channel?.image?.url
                ?: "")
                fragmentEpisodesBinding?.listRecent?.adapter = this.episodesAdapter
            }
        }
    }

    /**
     * Returns the Job so the caller can cancel progress updates. The AtomicReference starts at 0
     * and is shared with the closure across emissions. Without a player, the job completes at
     * once.
     */
    fun audioProgressJob() : Job{
        return lifecycleScope.launch {
            val lastProgress = AtomicReference<Int?>(0)
            mediaService?.playerHolder?.player?.let { exoPlayer ->
                mediaService?.audioProgress(exoPlayer)?.collectLatest(
                    PodcastEpisodeListFragmentShowProgressClosure(lastProgress, this@PodcastEpisodeListFragment)
                )
            }
        }
    }

    /**
     * Existing observers are removed first, so repeated resumes do not stack duplicate observers
     * on the view lifecycle.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            it.mediaServiceConnection?.playbackState?.removeObservers(viewLifecycleOwner)
            it.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) { state ->
                Log.e("TAG", "onResume: " + state.state)
                when(state.state){
                    // Both stopped and paused reset the button and refresh the adapter's expanded
                    // row so it redraws its play state.
                    PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED ->{
                        togglePlayerButtons(false)
                        fragmentEpisodesBinding?.episodeStatusText?.text = getString(com.renlelix.common.R.string.last_played_text)
                        episodesAdapter?.let {
                            it.notifyItemChanged(it.mExpandedPosition)
                        }
                    }
                    // Playing and buffering are only handled for "Episode Details" media. Other
                    // media leave this screen unchanged.
                    PlaybackStateCompat.STATE_PLAYING ->{
                        if (currentItem.description.mediaId == "Episode Details"){
                            lifecycleScope.launch(
                                Dispatchers.IO,
                                block = PodcastEpisodeListFragmentShowPlayingEpisodeClosure(this@PodcastEpisodeListFragment)
                            )
                        }
                    }
                    PlaybackStateCompat.STATE_BUFFERING ->{
                        if (currentItem.description.mediaId == "Episode Details"){
                            lifecycleScope.launch(
                                Dispatchers.IO,
                                block = PodcastEpisodeListFragmentShowBufferingEpisodeClosure(this@PodcastEpisodeListFragment, state)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops every reference tied to the view. Coroutines started on the fragment's lifecycleScope
     * can still run after this point, and they will then see these nulls.
     */
    override fun onDestroyView() {
        imageURL = null
        itemModel = null
        fileModel = null
        itemModelList = emptyList()
        podcastDao = null
        fragmentEpisodesBinding = null
        appSettingsDataStoreManager = null
        episodesAdapter = null

        super.onDestroyView()
    }

    /**
     * The activity reference is kept until onDestroy, not onDetach.
     */
    override fun onDestroy() {
        activity = null
        super.onDestroy()
    }
}
