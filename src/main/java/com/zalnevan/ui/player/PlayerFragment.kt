/*
 * Drives the expanded and mini player panel for radio streams, podcast episodes and ads inside
 * TabBarActivity. The host's media-service playback state, the current song and program LiveData,
 * and currentItemLiveData all feed back into a small set of refresh methods. Those methods are
 * updateExpandedPlayerButtons, updateCurrentSongWhenPlays, updateMenuItems and updateRatingStatus,
 * and they recompute icons, visibility and text from SettingsDataManager flags and currentItem
 * metadata. Button taps are routed through itemClicked by numeric code, and the longer work runs
 * in separate coroutine closures. The order of calls matters: onAttach sets activity, onCreate
 * registers the activity-owned observers, and onViewCreated creates bundle and picks the stream
 * that togglePlayer needs. onDestroyView later removes the activity-owned song observer.
 */
package com.zalnevan.ui.player

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.PlayerApp
import com.welnonex.ui.tabbar.TabBarActivity
import com.bumptech.glide.Glide
import com.zalnevan.ArtistDetailsFragment
import com.zalnevan.ProgramDetailsFragment
import com.zalnevan.ui.music.MusicFragment
import com.zalnevan.ui.podcastDetails.PodcastDetailsFragment
import com.google.gson.Gson
import com.eldetec.AppSettingsDataStoreManager
import com.services.PlayerService
import com.renlelix.common.currentItem
import com.renlelix.common.currentItemLiveData
import com.renlelix.common.currentPlayerId
import com.renlelix.common.mediaService
import com.renlelix.common.screenWidth
import com.renlelix.common.databinding.FragmentPlayerBinding
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.enums.RatingEnum
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.ProgramData
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.Music
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.radiofmm.kbvbhd2.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.squareup.picasso.Picasso
import com.utils.Util

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements CurrentSongChangedListener, so currentSongChanged and currentProgramChanged are
 * called from outside with new song or program data. currentSongObserverStatus in playerViewModel
 * records whether currentSong is attached to the tab bar's song LiveData, so each registration
 * site can check it before adding the observer again.
 */
class PlayerFragment : Fragment(), CurrentSongChangedListener {
    /**
     * Tracks whether menuOptions is shown. toggleMenu, hideMenu and the play button read or reset
     * it, so it must change only together with the menu's visibility.
     */
    private var isMenuShowing = false
    /**
     * Holds the stream that togglePlayer needs. It stays null when the device was offline in
     * onViewCreated and no later playing state or program change filled it. In that case the play
     * buttons only show an error toast.
     */
    var players: Players? = null
    /**
     * Inflated in onCreateView and unbound in onDestroyView. Every update method writes to it, so
     * none of them may run before the view exists.
     */
    lateinit var fragmentPlayerBinding: FragmentPlayerBinding
    /**
     * Both rating fields are recomputed together on each updateExpandedPlayerButtons call from
     * feature flags, the bookmark string resource and whether the current player has an npUrl.
     */
    lateinit var ratingLike: RatingEnum
    lateinit var ratingDislike: RatingEnum
    /**
     * Inside this class the name activity resolves to this field rather than to Fragment's own
     * accessor, which is why onAttach reads the host through getActivity() explicitly.
     */
    @JvmField
    var activity: TabBarActivity? = null
    /**
     * Reused as the analytics event bundle. It is lateinit and first created in onViewCreated, so
     * togglePlayer must not run before the view is created.
     */
    private lateinit var bundle: Bundle
    /**
     * Filled in onCreate from the radio pre-roll ad unit. togglePlayer only takes the pre-roll
     * path when this value is not blank.
     */
    var preRollUrl: String? = null
    /**
     * The view model is created during field initialization with this fragment as its argument,
     * before onAttach or onCreate run. It holds the current track, the current program and the
     * song observer state.
     */
    var playerViewModel = PlayerViewModel(this)


    /**
     * Created anew on each onCreateView with the current context.
     */
    var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    /**
     * This method is called when the fragment is first attached to its context.
     * `context` is the Context the fragment is attached to.
     * @param context : context
     */
    override fun onAttach(context: Context) {
        // The nullable cast lets a null host through, but any host that is not a TabBarActivity
        // makes the cast throw. This assignment comes before super so that activity is ready for
        // onCreate, which runs after attach.
        activity = getActivity() as TabBarActivity?
        super.onAttach(context)
    }

    /**
     * Called when the fragment is created. This is where you can set up your UI and other components.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return the root view of the player layout
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The DataStore manager is rebuilt per view creation rather than reused across views.
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        fragmentPlayerBinding =
            DataBindingUtil.inflate<FragmentPlayerBinding>(inflater, R.layout.fragment_player, container, false)
                .apply {
                    // Colouring of the player bar runs as a coroutine in the fragment's
                    // lifecycleScope and receives both this fragment and the freshly inflated
                    // binding. It can therefore finish after onCreateView has returned.
                    lifecycleScope.launch(block = PlayerFragmentApplyPlayerBarColorsClosure(this@PlayerFragment, this))
                }

        // Icon tinting is launched separately. Because it is in lifecycleScope, it is cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch(block = PlayerFragmentTintPlayerBarIconsClosure(this@PlayerFragment))


        // Each view is bound to a fixed code that itemClicked switches on: 1 artist, 2 song list,
        // 3 program info, 4 like, 5 dislike, 6 previous, 7 next, 8 back, 9 forward, 10 episode
        // info, 11 ad link and 12 song title. Changing a code here requires the matching change in
        // itemClicked.
        fragmentPlayerBinding.menuArtist.setOnClickListener { itemClicked(1) }
        fragmentPlayerBinding.menuSong.setOnClickListener { itemClicked(2) }
        fragmentPlayerBinding.menuProgramInfo.setOnClickListener { itemClicked(3) }
        fragmentPlayerBinding.imgLike.setOnClickListener { itemClicked(4) }
        fragmentPlayerBinding.imgDisLike.setOnClickListener { itemClicked(5) }
        fragmentPlayerBinding.imgPrevious.setOnClickListener { itemClicked(6) }
        fragmentPlayerBinding.imgNext.setOnClickListener { itemClicked(7) }
        fragmentPlayerBinding.imgBack10.setOnClickListener { itemClicked(8) }
        fragmentPlayerBinding.imgForward10.setOnClickListener { itemClicked(9) }
        fragmentPlayerBinding.menuEpisodeInfo.setOnClickListener { itemClicked(10) }
        fragmentPlayerBinding.menuAdUrl.setOnClickListener { itemClicked(11) }
        fragmentPlayerBinding.tvSongTitle.setOnClickListener { itemClicked(12) }

        // The seek bar starts hidden. updateCurrentSongWhenPlays shows it only when the current
        // item is an episode.
        fragmentPlayerBinding.seekBar.visibility = View.GONE
        fragmentPlayerBinding.tvPlayerTitle.text = SettingsDataManager.playerData?.name
        // The overflow menu is offered only when the configured player has a now-playing URL.
        // INVISIBLE keeps the icon's layout space so the neighbouring views do not shift when it
        // appears later.
        if (SettingsDataManager.playerData?.npUrl.isNullOrEmpty()) {
            fragmentPlayerBinding.imgMenu.visibility = View.INVISIBLE
        } else {
            fragmentPlayerBinding.imgMenu.visibility = View.VISIBLE

        }
        fragmentPlayerBinding.imgMenu.setOnClickListener {
            toggleMenu()
        }
        // Opens artist details for the view model's current track and then collapses the sliding
        // panel. When currentTrack is null, replaceFragment receives null.
        fragmentPlayerBinding.tvArtist.setOnClickListener {
            val fragment: ArtistDetailsFragment? =
                playerViewModel.currentTrack?.let { it1 -> ArtistDetailsFragment.newInstance(it1) }

            activity?.replaceFragment(fragment)
            activity?.tabbarContainerBinding?.slider?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        }
        // Until a song arrives, the title and artwork show the station name and logo from
        // mainData.
        fragmentPlayerBinding.tvSongTitle.text = SettingsDataManager.mainData?.name
        Glide.with(requireContext())
            .load(SettingsDataManager.mainData?.logo)
            .override(150, 150)
            .into(fragmentPlayerBinding.imgPlayer)
        // Sets the initial rating icons and skip buttons before any playback state has been
        // observed.
        updateExpandedPlayerButtons()

        return fragmentPlayerBinding.root
    }

    /**
     * onViewCreated is called after the view is created and Initializes variables.
     * @param view : View
     * @param savedInstanceState : Bundle?
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh analytics bundle per view. togglePlayer and currentProgramChanged replace it
        // later.
        bundle = Bundle()
        // A stream is chosen only when the device is online. A saved stream JSON under
        // "saved_stream" takes priority; otherwise the first entry of mainData's players is used.
        // For example, with no saved stream and players [A, B], players becomes A.
        if (Util.isConnected(requireContext())) {
            val streamSaved = PrefsHelper.readString("saved_stream")
            if (streamSaved == null || streamSaved.isEmpty()) {
                // All three checks are needed before first(), which throws on an empty list.
                if (SettingsDataManager.mainData != null && SettingsDataManager.mainData?.players != null && SettingsDataManager.mainData?.players!!.isNotEmpty()) {
                    players = SettingsDataManager.mainData?.players?.first()
                }
            } else {
                // Gson returns null for JSON that parses to nothing, and that result leaves
                // players unchanged.
                val stream: Players? = Gson().fromJson(streamSaved, Players::class.java)
                if (stream != null) {
                    players = stream
                }
            }
        }

        // The mini-player play button toggles playback only when a stream has been chosen.
        fragmentPlayerBinding.ivBottomPlay.setOnClickListener {
            if (players != null) {
                togglePlayer()
            } else {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
            }
        }
        // The expanded play button closes an open menu first so the menu does not stay over the
        // controls after playback starts or stops.
        fragmentPlayerBinding.imgPlay?.setOnClickListener {
            if (isMenuShowing) {
                hideMenu()
            }
            if (players != null) {
                togglePlayer()
            } else {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
            }
        }
        // The down arrow collapses the sliding panel back to the mini player.
        fragmentPlayerBinding.imgDown.setOnClickListener {
            activity?.tabbarContainerBinding?.slider?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        }
    }

    /**
     * Reads the pre-roll ad URL and starts observing the current song and program.
     * @param savedInstanceState : Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // activity is already set here because onAttach runs before onCreate.
        super.onCreate(savedInstanceState)
        // Access the AppSettings instance and retrieve the radio pre-roll URL
        preRollUrl = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll


        // The guard keeps the song and program observers from being attached twice when the
        // fragment is created again while the view model still reports OBSERVING.
        if (playerViewModel.currentSongObserverStatus.value
            == CurrentSongObserverStatus.NOT_OBSERVING
        ) {
            // Check if activity is not null before using it
            activity?.let { activity ->
                // Observe the current song
                activity.tabBarViewModel?.currentSongPlaying?.observe(
                    activity, playerViewModel.currentSong
                )

                // Observe the current program
                activity.tabBarViewModel?.currentProgram?.observe(
                    activity,
                    playerViewModel.currentProgramObserver
                )
            }

            // Set the observer status to indicate that the songs are being observed
            playerViewModel.currentSongObserverStatus.value =
                CurrentSongObserverStatus.OBSERVING
        }
    }

    /**
     * Only sets the icons. The tag is "pause" while the play icon is shown and "play" while the
     * pause icon is shown.
     */
    private fun togglePlayerButtons(isPlaying: Boolean) {
        if (!isPlaying) {
            fragmentPlayerBinding.ivBottomPlay.setImageResource(com.renlelix.common.R.mipmap.play)
            fragmentPlayerBinding.ivBottomPlay.tag = "pause"
            fragmentPlayerBinding.imgPlay.setImageResource(R.drawable.ic_play)
        } else {
            fragmentPlayerBinding.ivBottomPlay.setImageResource(com.renlelix.common.R.mipmap.pause)
            fragmentPlayerBinding.ivBottomPlay.tag = "play"
            fragmentPlayerBinding.imgPlay.setImageResource(com.renlelix.common.R.drawable.ic_pause)
        }
    }

    /**
     * Toggles playback: pauses a playing stream, resumes a paused one or starts a new stream.
     */
    private fun togglePlayer() {
        // Get the current state of the playback
        val playbackState = activity?.mediaServiceConnection?.playbackState?.value?.state
        // Buffering counts as playing, so a tap while the stream is loading pauses it instead of
        // starting a second stream.
        val isPlaying = playbackState == PlaybackStateCompat.STATE_PLAYING ||
                playbackState == PlaybackStateCompat.STATE_BUFFERING

        // The icons are switched before pausePlaying is called, so the UI reflects the pause even
        // if the playback state callback comes later.
        if (isPlaying) {
            bundle.putString("item_id", "button")
            Util.logFirebaseEvent(
                "stream_pause",
                requireContext(),
                bundle
            )
            fragmentPlayerBinding.ivBottomPlay.setImageResource(com.renlelix.common.R.mipmap.play)
            fragmentPlayerBinding.ivBottomPlay.tag = "pause"
            fragmentPlayerBinding.imgPlay.setImageResource(R.drawable.ic_play)
            mediaService?.playerHolder?.pausePlaying()
        } else {
            // Check if the playback is paused and has existing content
            if (playbackState == PlaybackStateCompat.STATE_PAUSED) {
                // Check if the current item has media content
                if (currentItem.description.mediaId != null) {
                    // Resume playing from where it was paused
                    activity?.mediaServiceConnection?.transportControls?.play()
                }
            } else {
                // Otherwise proceed with playing a new stream
                bundle.putString("item_id", "button")
                // The "stream_play" event is logged once per fresh start, before the pre-roll or
                // main stream path is chosen.
                Util.logFirebaseEvent(
                    "stream_play",
                    requireContext(),
                    bundle
                )
                // The pre-roll path needs a non-blank preRollUrl, a pre-roll not yet marked done
                // on the app instance, and a non-null players. The URL is read again from settings
                // because that value may have changed since onCreate.
                if (!preRollUrl.isNullOrBlank() && !PlayerApp.appInstance.isPrerollDone) {
                    players?.let { streamData ->
                        val prerollUrl =
                            SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll
                        if (prerollUrl != null) {
                            // This coroutine runs on Dispatchers.IO in a new CoroutineScope, not
                            // in lifecycleScope, so leaving the screen does not cancel it.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = PlayerFragmentPlayWithPrerollClosure(prerollUrl, this@PlayerFragment, streamData)
                            )
                        }
                    }
                } else {
                    // No pre-roll pending, proceed directly with the main stream.
                    fragmentPlayerBinding.ivBottomPlay.setImageResource(com.renlelix.common.R.mipmap.pause)
                    // The pause icon is shown optimistically before the saved station actually
                    // starts.
                    fragmentPlayerBinding.ivBottomPlay.tag = "play"
                    fragmentPlayerBinding.imgPlay.setImageResource(com.renlelix.common.R.drawable.ic_pause)
                    // The saved stream string, which may be null or empty, is handed to the
                    // closure that starts the station.
                    val streamSaved = PrefsHelper.readString("saved_stream")
                    bundle = Bundle()
                    lifecycleScope.launch(block = PlayerFragmentPlaySavedStationClosure(streamSaved, this@PlayerFragment))
                }
            }
        }
    }

    /**
     * toggle menu visibility.
     */
    private fun toggleMenu() {
        // Opening sets the flag and shows the menu. Closing goes through hideMenu so both always
        // change together.
        if (isMenuShowing) {
            hideMenu()
        } else {
            isMenuShowing = true
            fragmentPlayerBinding.menuOptions.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the menu options.
     */
    fun hideMenu() {
        // This method is public and is also called at the start of every itemClicked, so any menu
        // or control tap closes the overflow menu.
        isMenuShowing = false
        fragmentPlayerBinding.menuOptions.visibility = View.GONE
    }

    private fun itemClicked(position: Int) {
        // The menu is hidden before any action, including actions from controls outside the menu
        // such as like or next.
        hideMenu()
        when (position) {
            1 -> {
                // Nothing happens when no current track is known yet.
                val music = playerViewModel.currentTrack
                if (music != null) {
                    val fragment: ArtistDetailsFragment = ArtistDetailsFragment.newInstance(music)
                    activity?.replaceFragment(fragment)
                    activity?.tabbarContainerBinding?.slider?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                }
            }

            2 -> {
                val fragment: MusicFragment = MusicFragment()
                val playerData = SettingsDataManager.playerData
                if (playerData != null) {
                    val bundle = Bundle()
                    // Station arguments are added only when mainData has more than one player. For
                    // example, with 3 players and playerData id 7, the bundle gets
                    // isFromStation=true and stationId="7"; with one player the bundle stays
                    // empty.
                    val stationCount = SettingsDataManager.mainData?.players?.size ?: 0
                    if (stationCount > 1) {
                        bundle.putBoolean("isFromStation", true)
                        bundle.putString("stationId", playerData.id.toString())
                    }
                    fragment.arguments = bundle
                    // The selected station is also stored on the player service instance so it can
                    // be read outside this fragment.
                    PlayerService.playerServiceInstance.stationInfo = playerData
                }
                // The song list fragment is opened even when playerData is null; in that case it
                // gets no arguments.
                activity?.replaceFragment(fragment)
                activity?.tabbarContainerBinding?.slider?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                activity?.hideBackButton()
            }

            3 -> {
                val fragment: ProgramDetailsFragment = ProgramDetailsFragment()
                activity?.replaceFragment(fragment)
                activity?.tabbarContainerBinding?.slider?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            }

            //       "LIKE" button
            4 -> updateLikeButton()
            //       "DISLIKE" button
            5 -> updateDisLikeButton()
            //       "PREVIOUS" button
            6 -> updatePreviousButton()
            //       "NEXT" button
            7 -> updateNextButton()
            //       "REWIND_BACK" button
            8 -> updateBack10Button()
            //       "FORWARD_NEXT" button
            9 -> updateForward10Button()
            //       "EpisodeInfo" button
            10 -> showEpisodeInfo()
            // Opens the current item's "ad_url" metadata in an external viewer. If the key is
            // absent, nothing happens.
            11 -> {
                //          "openAdURL" button
                currentItem.getString("ad_url")?.let {
                    Uri.parse(it)?.let { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                }
            }

            12 -> {
                // A tap on the song title opens the ad link only while the title text equals
                // "Advertisement".
                if (fragmentPlayerBinding.tvSongTitle.text == "Advertisement") {
                    //          "openAdURL" button
                    currentItem.getString("ad_url")?.let {
                        Uri.parse(it)?.let { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                    }
                }
            }
        }
    }

    /**
     * this is loop of progress of a source.
     */
    private fun audioProgressJob(): Job {
        // Each call launches a new progress loop in the fragment's lifecycleScope, which cancels
        // it when the fragment is destroyed. The returned Job is the only handle for stopping the
        // loop earlier.
        return lifecycleScope.launch(block = PlayerFragmentAudioProgressJobClosure(this@PlayerFragment))
    }

    /**
     * this is method will called when fragment is attached to view or has been resumed.
     */
    override fun onResume() {
        // The view keeps the observers of an earlier resume: they are replaced, not added again
        activity?.mediaServiceConnection?.playbackState?.removeObservers(viewLifecycleOwner)
        // Each playback state drives the spinner, the play icons, the rating refresh and the
        // observer bookkeeping. Whichever state arrives, a delayed menu update is launched at the
        // end.
        activity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) { state ->
            Log.d("PlayerFragment", "onResume: ${currentItem.description.title}")
            when (state.state) {
                PlaybackStateCompat.STATE_BUFFERING -> {
                    // For episodes, buffering shows an indeterminate spinner in place of the mini
                    // play button only while the player is not yet playing. Radio buffering always
                    // keeps the button visible.
                    if (currentItem.description.mediaId == "Episode Details") {
                        val player = mediaService?.playerHolder?.player
                        if (player != null && !player.isPlaying) {
                            fragmentPlayerBinding.progressBar.visibility = View.VISIBLE
                            fragmentPlayerBinding.progressBar.isIndeterminate = true
                            fragmentPlayerBinding.ivBottomPlay.visibility = View.GONE
                        } else {
                            fragmentPlayerBinding.progressBar.visibility = View.GONE
                            fragmentPlayerBinding.progressBar.isIndeterminate = false
                            fragmentPlayerBinding.ivBottomPlay.visibility = View.VISIBLE
                        }
                    } else {
                        fragmentPlayerBinding.progressBar.visibility = View.GONE
                        fragmentPlayerBinding.progressBar.isIndeterminate = false
                        fragmentPlayerBinding.ivBottomPlay.visibility = View.VISIBLE
                    }
                }

                // NONE and STOPPED reset the spinner and refresh the rating and skip controls.
                // They also reattach the song observer if the view model says it is not attached.
                PlaybackStateCompat.STATE_NONE -> {
                    fragmentPlayerBinding.progressBar.visibility = View.GONE
                    fragmentPlayerBinding.progressBar.isIndeterminate = false
                    fragmentPlayerBinding.ivBottomPlay.visibility = View.VISIBLE
                    updateRatingStatus()
                    updateExpandedPlayerButtons()
                    // This observer uses the fragment as its owner, while onCreate used the
                    // activity. The status is set with postValue, so the change takes effect on a
                    // later main-thread pass, not right after this line.
                    if (playerViewModel.currentSongObserverStatus.value == CurrentSongObserverStatus.NOT_OBSERVING) {
                        // Check if activity is not null before using it
                        activity?.let { activity ->
                            activity.tabBarViewModel?.currentSongPlaying?.observe(
                                this@PlayerFragment, playerViewModel.currentSong
                            )
                        }
                        // Set the observer status to indicate that the songs are being observed
                        playerViewModel.currentSongObserverStatus.postValue(
                            CurrentSongObserverStatus.OBSERVING
                        )
                    }
                }

                PlaybackStateCompat.STATE_STOPPED -> {
                    fragmentPlayerBinding.progressBar.visibility = View.GONE
                    fragmentPlayerBinding.progressBar.isIndeterminate = false
                    fragmentPlayerBinding.ivBottomPlay.visibility = View.VISIBLE
                    togglePlayerButtons(false)
                    updateRatingStatus()
                    updateExpandedPlayerButtons()
                    if (playerViewModel.currentSongObserverStatus.value == CurrentSongObserverStatus.NOT_OBSERVING) {
                        // Check if activity is not null before using it
                        activity?.let { activity ->
                            activity.tabBarViewModel?.currentSongPlaying?.observe(
                                this@PlayerFragment, playerViewModel.currentSong
                            )
                        }
                        // Set the observer status to indicate that the songs are being observed
                        playerViewModel.currentSongObserverStatus.postValue(
                            CurrentSongObserverStatus.OBSERVING
                        )
                    }
                    // Once playback stops, the fragment asks for radio metadata to be regenerated
                    // and clears the seek bar.
                    lifecycleScope.launch(block = PlayerFragmentGenerateRadioMetadataClosure())
                    fragmentPlayerBinding.seekBar.progress = 0
                    fragmentPlayerBinding.seekBar.visibility = View.GONE
                }

                // An error only resets the spinner and shows the play icon. Ratings and menus are
                // left as they were.
                PlaybackStateCompat.STATE_ERROR -> {
                    fragmentPlayerBinding.progressBar.visibility = View.GONE
                    fragmentPlayerBinding.progressBar.isIndeterminate = false
                    fragmentPlayerBinding.ivBottomPlay.visibility = View.VISIBLE
                    togglePlayerButtons(false)
                }

                PlaybackStateCompat.STATE_PLAYING -> {
                    // The full song refresh runs first, and the spinner and button visibility are
                    // set after it.
                    updateCurrentSongWhenPlays()
                    fragmentPlayerBinding.progressBar.visibility = View.GONE
                    fragmentPlayerBinding.ivBottomPlay.visibility = View.VISIBLE
                    lifecycleScope.launch(block = PlayerFragmentUpdateNotificationClosure())
                    // While playing, the stream is taken from SettingsDataManager.playerData
                    // whenever that value is set.
                    val currentStream = SettingsDataManager.playerData
                    if (currentStream != null) {
                        players = currentStream
                    }
                    // Episodes have no song metadata, so the song observer is detached and the
                    // header reads "playing now". For radio the observer is reattached if needed,
                    // and the header reads "on air now" only when the current program has a
                    // non-empty name.
                    if (currentItem.description.mediaId == "Episode Details") {
                        // Check if activity is not null before using it
                        activity?.let { activity ->
                            activity.tabBarViewModel?.currentSongPlaying?.removeObserver(
                                playerViewModel.currentSong
                            )
                        }
                        playerViewModel.currentSongObserverStatus.postValue(CurrentSongObserverStatus.NOT_OBSERVING)
                        fragmentPlayerBinding.tvNowPlaying.text = context?.getString(
                            com.renlelix.common.R.string.playing_now
                        )
                    } else if (playerViewModel.currentSongObserverStatus.value == CurrentSongObserverStatus.NOT_OBSERVING) {
                        // Check if activity is not null before using it
                        activity?.let { activity ->
                            activity.tabBarViewModel?.currentSongPlaying?.observe(
                                this@PlayerFragment, playerViewModel.currentSong
                            )
                        }
                        playerViewModel.currentSongObserverStatus.postValue(CurrentSongObserverStatus.OBSERVING)
                        fragmentPlayerBinding.tvNowPlaying.text =
                            if (playerViewModel.currentProgram?.data?.programName != null && playerViewModel.currentProgram?.data?.programName!!.isNotEmpty()) {
                                context?.getString(com.renlelix.common.R.string.on_air_now)
                            } else {
                                context?.getString(com.renlelix.common.R.string.playing_now)
                            }
                    }
                }

                // When paused, the like and dislike buttons are shown from the feature flags.
                // Likes only with dislikes disabled shows just the like button; any other
                // combination leaves both as they were.
                PlaybackStateCompat.STATE_PAUSED -> {
                    fragmentPlayerBinding.progressBar.visibility = View.GONE
                    fragmentPlayerBinding.ivBottomPlay.visibility = View.VISIBLE
                    togglePlayerButtons(false)
                    // A progress loop is launched even while paused.
                    audioProgressJob()
                    fragmentPlayerBinding.imgMenu.visibility = View.VISIBLE
                    if (SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value && SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.ENABLED.value
                    ) {
                        fragmentPlayerBinding.imgLike.visibility = View.VISIBLE
                        fragmentPlayerBinding.imgDisLike.visibility = View.VISIBLE
                    } else if (SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value && SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.DISABLED.value) {
                        fragmentPlayerBinding.imgLike.visibility = View.VISIBLE
                    }
                    // Paused episodes skip the button refresh, which would otherwise rebuild the
                    // episode skip controls.
                    if (currentItem.description.mediaId != "Episode Details") {
                        updateExpandedPlayerButtons()
                        updateRatingStatus()
                        if (playerViewModel.currentSongObserverStatus.value == CurrentSongObserverStatus.NOT_OBSERVING) {
                            // Check if activity is not null before using it
                            activity?.let { activity ->
                                activity.tabBarViewModel?.currentSongPlaying?.observe(
                                    this@PlayerFragment, playerViewModel.currentSong
                                )
                            }
                            // Set the observer status to indicate that the songs are being observed
                            playerViewModel.currentSongObserverStatus.postValue(
                                CurrentSongObserverStatus.OBSERVING
                            )
                        }
                    }
                }
            }
            // The delayed menu refresh runs on a Main-dispatcher scope that is not tied to the
            // view's lifecycle.
            CoroutineScope(Dispatchers.Main).launch(block = PlayerFragmentDelayedUpdateMenuItemsClosure(this@PlayerFragment))
        }
        // Ratings are refreshed once on every resume, independently of the playback state
        // callback.
        updateRatingStatus()
        val currentSong: MutableLiveData<Music>? =
            activity?.tabBarViewModel?.currentSongPlaying
        // Old observers are removed first so that each resume leaves exactly one song observer for
        // this view owner.
        currentSong?.removeObservers(viewLifecycleOwner)
        currentSong?.observe(viewLifecycleOwner) { updatedSong ->
            if (currentItem.description.mediaId != "Episode Details") {
                // The feature flags and the enabledBookmark string pick one vote UI in this order:
                // likes and dislikes enabled give thumbs; dislikes disabled with bookmark "false"
                // give a heart; dislikes disabled with bookmark "true" give a bookmark; likes
                // disabled with dislikes enabled give dislike only. The final likes-only branch is
                // reached only when dislikes are disabled and the bookmark string is neither
                // "false" nor "true".
                if (SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value && SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.ENABLED.value
                ) {
                    // Every vote closure runs on Dispatchers.IO in a new scope and receives the
                    // updated song.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = PlayerFragmentShowThumbVotesClosure(updatedSong, this@PlayerFragment)
                    )
                } else if (SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.DISABLED.value
                    && getString(R.string.enabledBookmark) == "false"
                ) {
                    CoroutineScope(Dispatchers.IO).launch(
                        block = PlayerFragmentShowHeartVoteClosure(updatedSong, this@PlayerFragment)
                    )
                    // else bookmark logic enable
                } else if (SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.DISABLED.value
                    && getString(R.string.enabledBookmark) == "true"
                ) {
                    CoroutineScope(Dispatchers.IO).launch(
                        block = PlayerFragmentShowBookmarkVoteClosure(updatedSong, this@PlayerFragment)
                    )
                } else if (SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.DISABLED.value && SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.ENABLED.value
                ) {
                    CoroutineScope(Dispatchers.IO).launch(
                        block = PlayerFragmentShowDislikeVoteClosure(updatedSong, this@PlayerFragment)
                    )
                } else if (SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value && SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.DISABLED.value
                ) {
                    CoroutineScope(Dispatchers.IO).launch(
                        block = PlayerFragmentShowLikeVoteClosure(updatedSong, this@PlayerFragment)
                    )
                }
            }
            // Ratings are refreshed for every song update, including episodes, which skip the vote
            // UI above.
            updateRatingStatus()

        }

        // The voted-song observation is launched on the Main dispatcher in a scope that is not
        // cancelled with the view.
        CoroutineScope(Dispatchers.Main).launch(block = PlayerFragmentObserveVotedSongClosure(this@PlayerFragment))
        currentItemLiveData.removeObservers(viewLifecycleOwner)
        // A change of the current media item refreshes the song UI only while playing or
        // buffering. While paused or stopped, the playback state observer handles the refresh.
        currentItemLiveData.observe(viewLifecycleOwner) {
            if (activity?.mediaServiceConnection?.playbackState?.value?.state == PlaybackStateCompat.STATE_PLAYING || activity?.mediaServiceConnection?.playbackState?.value?.state == PlaybackStateCompat.STATE_BUFFERING) {
                updateCurrentSongWhenPlays()
            }
        }
        // super.onResume runs after all observers have been attached.
        super.onResume()
    }

    /**
     * when songs are chnaged UI of playere update.
     */
    fun updateExpandedPlayerButtons() {
        // Get the current state of the app data and player data
        val isLikeEnabled = SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value
        val mainData = SettingsDataManager.mainData
        val currentPlayerIdStr = currentPlayerId.value
        // A missing or non-numeric player id becomes -1, which matches only a player whose id is
        // -1. When no player matches, hasNpUrl is false and both rating buttons are disabled.
        val currentPlayerIdInt = currentPlayerIdStr?.toIntOrNull() ?: -1
        val currentPlayer = mainData?.players?.find { it.id == currentPlayerIdInt }

        // Ratings depend on the player found by currentPlayerId, not on the players field. A
        // player without a now-playing URL never shows like or dislike.
        val hasNpUrl = currentPlayer?.npUrl?.isNotEmpty() ?: false

        val isDislikeEnabled = SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.ENABLED.value
        // The bookmark setting is a string resource compared with "false" and "true". Any other
        // value, or a null context, makes both flags false, and the like button then falls back to
        // a thumbs-up.
        val isDisabledBookmark = context?.getString(R.string.enabledBookmark) == "false"
        val isEnabledBookmark = context?.getString(R.string.enabledBookmark) == "true"
        val isDislikeDisabled = SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.DISABLED.value

        // Determine the state of the like button
        ratingLike = when {
            // For example, likes enabled, a player with an npUrl, dislikes disabled and
            // enabledBookmark "true" give LIKEISBOOKMARK. The same flags with dislikes enabled
            // give LIKEISTHUMBSUP.
            isLikeEnabled && hasNpUrl -> {
                when {
                    isDislikeDisabled && isDisabledBookmark -> RatingEnum.LIKEISHEARTH
                    isDislikeDisabled && isEnabledBookmark -> RatingEnum.LIKEISBOOKMARK
                    else -> RatingEnum.LIKEISTHUMBSUP
                }
            }

            else -> RatingEnum.LIKEISDISABLED
        }

        // Determine the state of the dislike button
        ratingDislike = when {
            // Dislike ignores the bookmark setting and depends only on its flag and the npUrl.
            isDislikeEnabled && hasNpUrl -> RatingEnum.DISLIKEISTHUMBSDOWN
            else -> RatingEnum.DISLIKEISDISABLED
        }

        // Update UI based on the state of the like button
        val superLowHDConstantLocal = 320
        when (ratingLike) {
            RatingEnum.LIKEISTHUMBSUP -> {
                // Update UI elements for LIKEISTHUMBSUP state
                fragmentPlayerBinding.imgLike.visibility = View.VISIBLE
                // The drawable is replaced only when its constant state differs from the target,
                // so an unchanged icon is not reloaded on every refresh. The white SRC_IN tint is
                // applied each time regardless.
                if (fragmentPlayerBinding.imgLike.drawable.constantState != ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_thumb_up
                    )?.constantState
                ) {
                    fragmentPlayerBinding.imgLike.setImageResource(
                        R.drawable.ic_thumb_up
                    )
                }

                fragmentPlayerBinding.imgLike.setColorFilter(
                    ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }

            RatingEnum.LIKEISHEARTH -> {
                // Update UI elements for LIKEISHEARTH state
                fragmentPlayerBinding.imgLike.visibility = View.VISIBLE
                if (fragmentPlayerBinding.imgLike.drawable.constantState != ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_cart_heart
                    )?.constantState
                ) {
                    fragmentPlayerBinding.imgLike.setImageResource(
                        R.drawable.ic_cart_heart
                    )
                }
                fragmentPlayerBinding.imgLike.setColorFilter(
                    ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }

            RatingEnum.LIKEISBOOKMARK -> {
                // Update UI elements for LIKEISBOOKMARK state
                fragmentPlayerBinding.imgLike.visibility = View.VISIBLE
                if (fragmentPlayerBinding.imgLike.drawable.constantState != ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_bookmark
                    )?.constantState
                ) {
                    fragmentPlayerBinding.imgLike.setImageResource(
                        R.drawable.ic_bookmark
                    )
                }
                fragmentPlayerBinding.imgLike.setColorFilter(
                    ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }

            // The disabled like button is hidden but still reset to the thumbs-up icon and tint,
            // so it looks right if a later refresh shows it.
            RatingEnum.LIKEISDISABLED -> {
                // Update UI elements for LIKEISDISABLED state
                fragmentPlayerBinding.imgLike.visibility = View.GONE
                if (fragmentPlayerBinding.imgLike.drawable.constantState != ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_thumb_up
                    )?.constantState
                ) {
                    fragmentPlayerBinding.imgLike.setImageResource(
                        R.drawable.ic_thumb_up
                    )
                }
                fragmentPlayerBinding.imgLike.setColorFilter(
                    ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }

            else -> {}
        }

        // Update UI based on the state of the dislike button
        when (ratingDislike) {
            RatingEnum.DISLIKEISTHUMBSDOWN -> {
                // Update UI elements for DISLIKEISTHUMBSDOWN state
                fragmentPlayerBinding.imgDisLike.visibility = View.VISIBLE
                if (fragmentPlayerBinding.imgDisLike.drawable.constantState != ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_thumb_down
                    )?.constantState
                ) {
                    fragmentPlayerBinding.imgDisLike.setImageResource(
                        R.drawable.ic_thumb_down
                    )
                }
                fragmentPlayerBinding.imgDisLike.setColorFilter(
                    ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }

            // As with like, the hidden dislike button keeps the thumbs-down icon ready.
            RatingEnum.DISLIKEISDISABLED -> {
                // Update UI elements for DISLIKEISDISABLED state
                fragmentPlayerBinding.imgDisLike.visibility = View.GONE
                if (fragmentPlayerBinding.imgDisLike.drawable.constantState != ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_thumb_down
                    )?.constantState
                ) {
                    fragmentPlayerBinding.imgDisLike.setImageResource(
                        R.drawable.ic_thumb_down
                    )
                }
                fragmentPlayerBinding.imgDisLike.setColorFilter(
                    ContextCompat.getColor(requireContext(), com.renlelix.common.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }

            else -> {}
        }

        // The current item's media id picks the skip control layout: radio uses the matched
        // station's stream skip URLs, episodes get a fixed set, and anything else depends on the
        // playback state.
        when (currentItem.description.mediaId) {
            /*
            ||||||| media config for RADIO  |||||||
            */
            "Radio Details" -> {
                // The "player_id" metadata must be a decimal integer, because Integer.parseInt
                // throws on any other text. A missing key skips the radio setup entirely.
                currentItem.getString("player_id")?.let { data ->
                    val matchingPlayers = SettingsDataManager.mainData?.players?.find { player ->
                        player.id == Integer.parseInt(data)
                    }

                    if (matchingPlayers != null) {
                        // The matched station becomes the player service's current station, whose
                        // logo updateCurrentSongWhenPlays uses as fallback artwork.
                        PlayerService.playerServiceInstance
                            .playStation = matchingPlayers

                        fragmentPlayerBinding.tvPlayerTitle.text = matchingPlayers.name
                        // Radio uses the 30-second rewind and forward icons on the same views that
                        // episodes use for 10 seconds.
                        fragmentPlayerBinding.imgBack10.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_rewind_30
                            )
                        )
                        fragmentPlayerBinding.imgForward10.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_fast_forward_30
                            )
                        )

                        if (screenWidth <= superLowHDConstantLocal && SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value && SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.ENABLED.value) {
                            // If both skipPrevious and skipNext are set, or both skipForward and skipBack are set,
                            // only the seek buttons are made VISIBLE.
                            when {
                                // In the compact case these branches only make the seek views
                                // visible. The previous and next buttons keep whatever visibility
                                // they already had. For example, skipPrevious and skipNext set
                                // with no 30-second URLs still shows back and forward.
                                !matchingPlayers.streams.skipPrevious.isNullOrEmpty() && !matchingPlayers.streams.skipNext.isNullOrEmpty() -> {
                                    fragmentPlayerBinding.imgBack10.visibility = View.VISIBLE
                                    fragmentPlayerBinding.imgForward10.visibility =
                                        View.VISIBLE
                                }

                                !matchingPlayers.streams.skipForward30.isNullOrEmpty() && !matchingPlayers.streams.skipBack30.isNullOrEmpty() -> {
                                    fragmentPlayerBinding.imgBack10.visibility = View.VISIBLE
                                    fragmentPlayerBinding.imgForward10.visibility =
                                        View.VISIBLE
                                }

                                else -> {
                                    // Set visibility for individual buttons based on their preferences.
                                    if (!matchingPlayers.streams.skipPrevious.isNullOrEmpty()) {
                                        // With neither pair complete, each button appears only
                                        // when its own stream URL is non-empty.
                                        fragmentPlayerBinding.imgPrevious.visibility =
                                            View.VISIBLE
                                    } else {
                                        fragmentPlayerBinding.imgPrevious.visibility = View.GONE
                                    }

                                    if (!matchingPlayers.streams.skipBack30.isNullOrEmpty()) {
                                        fragmentPlayerBinding.imgBack10.visibility = View.VISIBLE
                                    } else {
                                        fragmentPlayerBinding.imgBack10.visibility = View.GONE
                                    }

                                    if (!matchingPlayers.streams.skipForward30.isNullOrEmpty()) {
                                        fragmentPlayerBinding.imgForward10.visibility =
                                            View.VISIBLE
                                    } else {
                                        fragmentPlayerBinding.imgForward10.visibility = View.GONE
                                    }

                                    if (!matchingPlayers.streams.skipNext.isNullOrEmpty()) {
                                        fragmentPlayerBinding.imgNext.visibility = View.VISIBLE
                                    } else {
                                        fragmentPlayerBinding.imgNext.visibility = View.GONE
                                    }
                                }
                            }
                        } else {
                            // Set visibility for individual buttons based on their preferences.
                            if (!matchingPlayers.streams.skipPrevious.isNullOrEmpty()) {
                                // On wider screens, or without both rating features, each of the
                                // four buttons maps one-to-one to its stream URL being non-empty.
                                fragmentPlayerBinding.imgPrevious.visibility = View.VISIBLE
                            } else {
                                fragmentPlayerBinding.imgPrevious.visibility = View.GONE
                            }

                            if (!matchingPlayers.streams.skipBack30.isNullOrEmpty()) {
                                fragmentPlayerBinding.imgBack10.visibility = View.VISIBLE
                            } else {
                                fragmentPlayerBinding.imgBack10.visibility = View.GONE
                            }

                            if (!matchingPlayers.streams.skipForward30.isNullOrEmpty()) {
                                fragmentPlayerBinding.imgForward10.visibility = View.VISIBLE
                            } else {
                                fragmentPlayerBinding.imgForward10.visibility = View.GONE
                            }

                            if (!matchingPlayers.streams.skipNext.isNullOrEmpty()) {
                                fragmentPlayerBinding.imgNext.visibility = View.VISIBLE
                            } else {
                                fragmentPlayerBinding.imgNext.visibility = View.GONE
                            }
                        }

                    } else {
                        // Handle case where no matching player is found
                        Log.e("TAG", "updateExpandedPlayerButtons: player not found ")
                    }
                }
            }
            /*
            ||||||| media config for PODCAST  |||||||
            */
            "Episode Details" -> {
                /**
                 * have only skip10 forward and backwards and previous and next options
                 */
                fragmentPlayerBinding.imgPrevious.visibility = View.VISIBLE
                // Episodes always show previous, next and both 10-second seek buttons, and hide
                // likes, dislikes and the like count, whatever the flags say.
                fragmentPlayerBinding.imgBack10.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_rewind_10
                    )
                )
                fragmentPlayerBinding.imgBack10.visibility = View.VISIBLE
                fragmentPlayerBinding.imgForward10.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_fast_forward_10
                    )
                )
                fragmentPlayerBinding.imgForward10.visibility = View.VISIBLE
                fragmentPlayerBinding.imgNext.visibility = View.VISIBLE
                fragmentPlayerBinding.imgLike.visibility = View.GONE
                fragmentPlayerBinding.imgDisLike.visibility = View.GONE
                fragmentPlayerBinding.tvLikesCount.visibility = View.GONE

            }

            else -> {
                // For other media, the skip buttons come from the players field only when no
                // playback has started. Any other state hides all four skip buttons and both
                // rating buttons.
                val state = activity?.mediaServiceConnection?.playbackState?.value?.state
                if (state == PlaybackStateCompat.STATE_NONE) {
                    // A null players, null streams or an empty URL all hide the matching button.
                    if (players?.streams?.skipBack30?.isNotEmpty() == true) {
                        fragmentPlayerBinding.imgBack10.visibility = View.VISIBLE
                    } else {
                        fragmentPlayerBinding.imgBack10.visibility = View.GONE
                    }
                    if (players?.streams?.skipForward30?.isNotEmpty() == true) {
                        fragmentPlayerBinding.imgForward10.visibility = View.VISIBLE
                    } else {
                        fragmentPlayerBinding.imgForward10.visibility = View.GONE
                    }
                    if (players?.streams?.skipPrevious?.isNotEmpty() == true) {
                        fragmentPlayerBinding.imgPrevious.visibility = View.VISIBLE
                    } else {
                        fragmentPlayerBinding.imgPrevious.visibility = View.GONE
                    }
                    if (players?.streams?.skipNext?.isNotEmpty() == true) {
                        fragmentPlayerBinding.imgNext.visibility = View.VISIBLE
                    } else {
                        fragmentPlayerBinding.imgNext.visibility = View.GONE
                    }
                } else {
                    // Hide the buttons when the state is not STATE_NONE
                    fragmentPlayerBinding.imgPrevious.visibility = View.GONE
                    fragmentPlayerBinding.imgBack10.visibility = View.GONE
                    fragmentPlayerBinding.imgForward10.visibility = View.GONE
                    fragmentPlayerBinding.imgNext.visibility = View.GONE
                    fragmentPlayerBinding.imgLike.visibility = View.GONE
                    fragmentPlayerBinding.imgDisLike.visibility = View.GONE
                }
            }
        }
    }

    /**
     * when like button is clicked.
     */
    private fun updateLikeButton() {
        // The like action runs as a coroutine in lifecycleScope with access to this fragment.
        lifecycleScope.launch(block = PlayerFragmentUpdateLikeButtonClosure(this@PlayerFragment))
    }

    /**
     * dislike button is clicked.
     */
    private fun updateDisLikeButton() {
        // The dislike action works the same way as like, with its own closure.
        lifecycleScope.launch(block = PlayerFragmentUpdateDisLikeButtonClosure(this@PlayerFragment))
    }

    /**
     * updates player button if previous button is clicked.
     */
    private fun updatePreviousButton() {
        // Previous, next and the two seek actions launch closures that take no fragment reference.
        lifecycleScope.launch(block = PlayerFragmentUpdatePreviousButtonClosure())
    }

    /**
     * updates player button if Next button is clicked.
     */
    private fun updateNextButton() {
        lifecycleScope.launch(block = PlayerFragmentUpdateNextButtonClosure())
    }

    /**
     * updates player Seek -10 button is clicked.
     */
    private fun updateBack10Button() {
        lifecycleScope.launch(block = PlayerFragmentUpdateBack10ButtonClosure())
    }

    /**
     * updates player Seek +10 button is clicked.
     */
    private fun updateForward10Button() {
        lifecycleScope.launch(block = PlayerFragmentUpdateForward10ButtonClosure())
    }

    /**
     * when song is changed.
     */
    fun updateCurrentSongWhenPlays() {
        // Hides the spinner and refreshes buttons, ratings and menu before writing the titles, so
        // the layout matches the new item first.
        fragmentPlayerBinding.progressBar.visibility = View.GONE
        updateExpandedPlayerButtons()
        updateRatingStatus()
        updateMenuItems()
        // An empty or missing title is shown as the advertisement string in both title views.
        fragmentPlayerBinding.tvSong.text =
            if (currentItem.description.title.isNullOrEmpty()) getString(
                R.string.advertisement_text
            ) else currentItem.description.title
        fragmentPlayerBinding.tvArtist.text =
            currentItem.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
        fragmentPlayerBinding.tvSongTitle.text =
            if (currentItem.description.title.isNullOrEmpty()) getString(
                R.string.advertisement_text
            ) else currentItem.description.title
        fragmentPlayerBinding.tvArtistTitle.text =
            currentItem.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
        // With album art, the small image uses the URL as given. The large one asks for a square
        // as wide as the display by replacing "100x100" in the URL; for example a 1080-pixel-wide
        // screen requests "1080x1080". URLs without that text load unchanged.
        if (!currentItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                .isNullOrEmpty()
        ) {
            Glide.with(requireContext())
                .load(currentItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
                .override(
                    150, 150
                ).into(fragmentPlayerBinding.imgPlayer)
            // Both the art and fallback branches give the large image the same left padding.
            fragmentPlayerBinding.imageSong.setPadding(ptToPx(4), 0, 0, 0)
            val size = Resources.getSystem().displayMetrics.let { "${it.widthPixels}x${it.widthPixels}" }
            Glide.with(requireContext()).load(
                currentItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).replace("100x100", size)
            ).override(
                256, 256
            ).into(fragmentPlayerBinding.imageSong)
        } else {
            // No album art, fall back to the station logo
            Glide.with(requireContext()).load(PlayerService.playerServiceInstance.playStation?.logo)
                .override(
                    150, 150
                ).into(fragmentPlayerBinding.imgPlayer)
            fragmentPlayerBinding.imageSong.setPadding(ptToPx(4), 0, 0, 0)
            Glide.with(requireContext())
                .load(PlayerService.playerServiceInstance.playStation?.logo).override(
                    256, 256
                )
                .into(fragmentPlayerBinding.imageSong)
        }
        // The closure starts on Dispatchers.IO in lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO, block = PlayerFragmentUpdateCurrentSongWhenPlaysClosure(this@PlayerFragment))
        val player = mediaService?.playerHolder?.player
        // The play icon follows the player's real isPlaying flag. A missing player counts as not
        // playing.
        if (player != null && player.isPlaying) {
            togglePlayerButtons(true)
        } else {
            togglePlayerButtons(false)
        }
        // The seek bar is shown only for episodes and reset to 0 in both cases. Both branches
        // start a progress loop.
        if (currentItem.description.mediaId == "Episode Details") {
            fragmentPlayerBinding.seekBar.visibility = View.VISIBLE
            fragmentPlayerBinding.seekBar.progress = 0
            fragmentPlayerBinding.tvLikesCount.visibility = View.GONE
            audioProgressJob()
        } else {
            fragmentPlayerBinding.seekBar.visibility = View.GONE
            fragmentPlayerBinding.seekBar.progress = 0
            fragmentPlayerBinding.tvLikesCount.visibility = View.VISIBLE
            audioProgressJob()
        }
    }

    /**
     * updating rating in UI
     */
    fun updateRatingStatus() {
        // Each call starts a new coroutine on Dispatchers.IO in a fresh scope, so it keeps running
        // after the view is gone.
        CoroutineScope(Dispatchers.IO).launch(block = PlayerFragmentUpdateRatingStatusClosure(this@PlayerFragment))
    }

    /**
     * when view destroyed called.
     */
    override fun onDestroyView() {
        // The song observer was registered with the activity as owner in onCreate and
        // onViewStateRestored. Without this removal it would outlive the view and keep calling
        // into this fragment.
        fragmentPlayerBinding.unbind()
        // Check if activity is not null before using it
        activity?.let { activity ->
            activity.tabBarViewModel?.currentSongPlaying?.removeObserver(
                playerViewModel
                    .currentSong
            )
        }
        // The view model status is not reset here, so it can still read OBSERVING after the
        // observer has been removed.
        super.onDestroyView()
    }

    /**
     * load podcast fragment detail  shows episode info.
     */
    fun showEpisodeInfo() {
        val activityFrag: Fragment = PodcastDetailsFragment()
        val args = Bundle()
        // The episode is rebuilt from the "saved_podcast" JSON and passed as a serializable
        // argument. An empty or absent value gives a null episode, which is put into the arguments
        // as is.
        val podcastItem = PrefsHelper.readString("saved_podcast")
        val episode: ItemModel? = Gson().fromJson<ItemModel>(podcastItem, ItemModel::class.java)
        args.putSerializable("episode", episode)
        activityFrag.setArguments(args)
        activity?.replaceFragment(activityFrag)
        activity?.tabbarContainerBinding?.slider?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
    }

    /**
     * update menu items for settings.
     */
    fun updateMenuItems() {
        // The menu depends on the same playing-or-buffering test that togglePlayer uses.
        val state = activity?.mediaServiceConnection?.playbackState?.value?.state
        val isPlaying =
            state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING

        // Check if the activity is not null and if the player is currently playing or buffering.
        if (activity != null && isPlaying) {
            val mediaId = currentItem.description.mediaId

            // Ads show only the ad link and episodes show only episode info. Each case returns
            // early so the program check below does not override it.
            when (mediaId) {
                "Advertisement" -> {
                    // If the media is an Advertisement, show the adUrl and hide all other menu items.
                    fragmentPlayerBinding.menuAdUrl.visibility = View.VISIBLE
                    fragmentPlayerBinding.menuArtist.visibility = View.GONE
                    fragmentPlayerBinding.menuSong.visibility = View.GONE
                    fragmentPlayerBinding.menuEpisodeInfo.visibility = View.GONE
                    fragmentPlayerBinding.menuProgramInfo.visibility = View.GONE
                    return
                }

                "Episode Details" -> {
                    // If the media is an Episode, show the EpisodeInfo and hide all other menu items.
                    fragmentPlayerBinding.menuEpisodeInfo.visibility = View.VISIBLE
                    fragmentPlayerBinding.menuArtist.visibility = View.GONE
                    fragmentPlayerBinding.menuSong.visibility = View.GONE
                    fragmentPlayerBinding.menuAdUrl.visibility = View.GONE
                    fragmentPlayerBinding.menuProgramInfo.visibility = View.GONE
                    return
                }
            }

            // Default case for other types of media (not Advertisement or Episode)
            fragmentPlayerBinding.menuAdUrl.visibility = View.GONE
            fragmentPlayerBinding.menuEpisodeInfo.visibility = View.GONE

            // Check if there is a current program with valid data.
            val currentProgramData = playerViewModel.currentProgram
            // A program counts only when its name is not blank. For example, a program with name "
            // " shows artist and song instead of program info.
            val program = currentProgramData?.data
            val hasProgramData = currentProgramData != null && program != null &&
                    !program.programName.isNullOrBlank()

            // Program info and the artist and song entries are mutually exclusive.
            if (hasProgramData) {
                // If there's program data, show ProgramInfo and hide other menu items.
                fragmentPlayerBinding.menuProgramInfo.visibility = View.VISIBLE
                fragmentPlayerBinding.menuArtist.visibility = View.GONE
                fragmentPlayerBinding.menuSong.visibility = View.GONE
            } else {
                // If no program data is available, show all default menu items.
                fragmentPlayerBinding.menuProgramInfo.visibility = View.GONE
                fragmentPlayerBinding.menuArtist.visibility = View.VISIBLE
                fragmentPlayerBinding.menuSong.visibility = View.VISIBLE
            }
        } else {
            // If the player is not playing or buffering, handle the case for Episode media.
            if (currentItem.description.mediaId == "Episode Details") {
                fragmentPlayerBinding.menuEpisodeInfo.visibility = View.VISIBLE
                fragmentPlayerBinding.menuArtist.visibility = View.GONE
                fragmentPlayerBinding.menuSong.visibility = View.GONE
                fragmentPlayerBinding.menuAdUrl.visibility = View.GONE
                fragmentPlayerBinding.menuProgramInfo.visibility = View.GONE
            } else {
                // Hide adUrl and EpisodeInfo, and check if there's program data.
                fragmentPlayerBinding.menuAdUrl.visibility = View.GONE
                fragmentPlayerBinding.menuEpisodeInfo.visibility = View.GONE

                val currentProgramData = playerViewModel.currentProgram
                val program = currentProgramData?.data
                val hasProgramData = currentProgramData != null && program != null &&
                        !program.programName.isNullOrBlank()

                if (hasProgramData) {
                    // If there's program data, show ProgramInfo and hide other menu items.
                    fragmentPlayerBinding.menuArtist.visibility = View.GONE
                    fragmentPlayerBinding.menuSong.visibility = View.GONE
                    fragmentPlayerBinding.menuProgramInfo.visibility = View.VISIBLE
                } else {
                    // If no program data is available, show all default menu items.
                    fragmentPlayerBinding.menuProgramInfo.visibility = View.GONE
                    fragmentPlayerBinding.menuArtist.visibility = View.VISIBLE
                    fragmentPlayerBinding.menuSong.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Starts observing the current song again if it is not observed yet.
     * @param savedInstanceState : Bundle?
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Reattaches the activity-owned song observer when the view model says it is detached and,
        // in the same case, refreshes the song UI.
        if (playerViewModel.currentSongObserverStatus.value == CurrentSongObserverStatus.NOT_OBSERVING) {
            // Check if activity is not null before using it
            activity?.let { activity ->
                activity.tabBarViewModel?.currentSongPlaying?.observe(
                    activity, playerViewModel.currentSong
                )
                // postValue applies the status later on the main thread, after
                // updateCurrentSongWhenPlays has run.
                playerViewModel.currentSongObserverStatus.postValue(
                    CurrentSongObserverStatus.OBSERVING
                )
                updateCurrentSongWhenPlays()
            }
        }
        // super is called after the observer setup.
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * in player service if a song is chaned then we get callbacks in this method through this call backs.
     * @param song : Music
     */
    override fun currentSongChanged(song: Music) {
        // Only acts when a player exists and is not playing. While playing, the current media item
        // drives the UI through updateCurrentSongWhenPlays.
        if (mediaService?.playerHolder?.player?.isPlaying == false) {
            // This closure runs on Dispatchers.IO in a fresh scope before the text fields are
            // written.
            CoroutineScope(Dispatchers.IO).launch(block = PlayerFragmentCurrentSongChangedClosure(this@PlayerFragment))
            fragmentPlayerBinding.tvArtistTitle.text = song.artistName
            fragmentPlayerBinding.tvSongTitle.text = song.songName
            fragmentPlayerBinding.tvSong.text = song.songName
            fragmentPlayerBinding.tvArtist.text = song.artistName
            // The header uses the view model's current program, not the song. A non-empty program
            // name shows "on air now".
            fragmentPlayerBinding.tvNowPlaying.text = if (playerViewModel.currentProgram?.data?.programName != null && 0 < playerViewModel.currentProgram?.data?.programName!!.length) context?.getText(
                com.renlelix.common.R.string.on_air_now
            ) else context?.getText(com.renlelix.common.R.string.playing_now)

            // Unlike updateExpandedPlayerButtons, each button here follows only its own feature
            // flag and ignores npUrl and the bookmark setting.
            if (SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value) {
                fragmentPlayerBinding.imgLike.visibility = View.VISIBLE
            } else {
                fragmentPlayerBinding.imgLike.visibility = View.GONE
            }
            if (SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.ENABLED.value
            ) {
                fragmentPlayerBinding.imgDisLike.visibility = View.VISIBLE
            } else {
                fragmentPlayerBinding.imgDisLike.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(song.image)) {
                // The song image URL is resized to the display width. For example, a 720-pixel
                // screen turns "100x100" into "720x720".
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                // Replace the values in string
                val imageSize = "${screenWidth}x$screenWidth"

                // Replace the values in the new string
                val imageUrl = AtomicReference<String?>(
                    song.image.replace("100x100", imageSize, ignoreCase = false)
                )
                // The same URL fills both the small and the large image, and the reference is then
                // shared with the background closure on Dispatchers.IO.
                Picasso.get().load(imageUrl.get())
                    .into(fragmentPlayerBinding.imgPlayer)
                fragmentPlayerBinding.imgPlayer.setPadding(ptToPx(4), 0, 0, 0)
                Picasso.get().load(imageUrl.get())
                    .into(fragmentPlayerBinding.imageSong)
                lifecycleScope.launch(
                    Dispatchers.IO,
                    block = PlayerFragmentLoadSongBackgroundClosure(imageUrl, this@PlayerFragment)
                )
            } else {
                // Without a song image, the station logo from mainData is used and a separate
                // closure handles the background.
                Picasso.get()
                    .load(SettingsDataManager.mainData?.logo)
                    .into(fragmentPlayerBinding.imgPlayer)
                fragmentPlayerBinding.imgPlayer.setPadding(ptToPx(4), 0, 0, 0)
                Picasso.get()
                    .load(SettingsDataManager.mainData?.logo)
                    .into(fragmentPlayerBinding.imageSong)
                lifecycleScope.launch(Dispatchers.IO, block = PlayerFragmentBlurLogoBackgroundClosure(this@PlayerFragment))
            }
        }
    }

    /**
     * if a program is chaned then we get callbacks in this method through this call backs.
     * @param program : ProgramData?
     */
    override fun currentProgramChanged(program: ProgramData?) {
        // With a named program, the titles show the station name and the artist lines are cleared.
        // Without one, the configured player's name and genre fill the titles.
        if (program?.data?.programName != null) {
            fragmentPlayerBinding.menuProgramInfo.visibility = View.VISIBLE
            fragmentPlayerBinding.tvSongTitle.text = SettingsDataManager.mainData?.name
            fragmentPlayerBinding.tvSong.text = SettingsDataManager.mainData?.name
            fragmentPlayerBinding.tvArtistTitle.text =
                ""
            fragmentPlayerBinding.tvArtist.text =
                ""
            if (!SettingsDataManager.mainData?.logo.isNullOrEmpty()) {
                Picasso.get().load(SettingsDataManager.mainData?.logo)
                    .into(fragmentPlayerBinding.imgPlayer)
                fragmentPlayerBinding.imgPlayer.setPadding(ptToPx(4), 0, 0, 0)
                Picasso.get().load(SettingsDataManager.mainData?.logo)
                    .into(fragmentPlayerBinding.imageSong)
            }
        } else {
            fragmentPlayerBinding.tvArtistTitle.text = SettingsDataManager.playerData?.name
            fragmentPlayerBinding.tvSongTitle.text =
               SettingsDataManager.playerData?.genre
            fragmentPlayerBinding.tvSong.text =
                SettingsDataManager.playerData?.name
            fragmentPlayerBinding.tvArtist.text =
               SettingsDataManager.playerData?.genre
            if (!SettingsDataManager.playerData?.logo.isNullOrEmpty()) {
                Picasso.get()
                    .load(SettingsDataManager.playerData?.logo)
                    .into(fragmentPlayerBinding.imgPlayer)
                fragmentPlayerBinding.imgPlayer.setPadding(ptToPx(4), 0, 0, 0)
                Picasso.get()
                    .load(SettingsDataManager.playerData?.logo)
                    .into(fragmentPlayerBinding.imageSong)
                // The background closure runs only when the player logo is present.
                lifecycleScope.launch(Dispatchers.IO, block = PlayerFragmentCurrentProgramChangedClosure(this@PlayerFragment))
            }
        }
        // Ratings are hidden for any program change, whatever the program.
        fragmentPlayerBinding.imgLike.visibility = View.GONE
        fragmentPlayerBinding.imgDisLike.visibility = View.GONE

        // The header follows the view model's program, which may differ from the program argument
        // just received.
        fragmentPlayerBinding.tvNowPlaying.text =
            if (playerViewModel.currentProgram?.data?.programName != null && 0 < playerViewModel.currentProgram?.data?.programName!!.length) context?.getText(
                com.renlelix.common.R.string.on_air_now
            ) else context?.getText(com.renlelix.common.R.string.playing_now)

        // A program button image, when present, replaces whatever artwork the branches above
        // loaded.
        if (!program?.data?.programButton.isNullOrEmpty()) {
            Picasso.get().load(program?.data?.programButton)
                .fit()
                .into(fragmentPlayerBinding.imgPlayer)
            fragmentPlayerBinding.imgPlayer.setPadding(ptToPx(4), 0, 0, 0)
            Picasso.get().load(
                program?.data?.programButton
            ).into(fragmentPlayerBinding.imageSong)
        }
        // Stream artwork is applied last and wins over the program image. A saved stream also
        // replaces the players field and sets both titles to its name.
        val streamSaved = PrefsHelper.readString("saved_stream")
        bundle = Bundle()
        if (!streamSaved.isNullOrEmpty()) {
            players = Gson().fromJson(
                streamSaved, Players::class.java
            )
            if (!players?.logo.isNullOrEmpty()) {
                Picasso.get().load(players?.logo)
                    .into(fragmentPlayerBinding.imgPlayer)
                fragmentPlayerBinding.imgPlayer.setPadding(ptToPx(4), 0, 0, 0)
                Picasso.get().load(players?.logo)
                    .into(fragmentPlayerBinding.imageSong)
            }
            fragmentPlayerBinding.tvSong.text = players?.name
            fragmentPlayerBinding.tvSongTitle.text = players?.name
        } else if (SettingsDataManager.mainData?.players != null && SettingsDataManager.mainData?.players?.size != null && SettingsDataManager.mainData?.players?.size!! > 1) {
            val firstLogo = SettingsDataManager.mainData?.players?.firstOrNull()?.logo
            if (!firstLogo.isNullOrEmpty()) {
                Picasso.get()
                    .load(SettingsDataManager.mainData?.players?.firstOrNull()?.logo)
                    .into(fragmentPlayerBinding.imgPlayer)
                fragmentPlayerBinding.imgPlayer.setPadding(ptToPx(4), 0, 0, 0)
                Picasso.get().load(players?.logo)
                    .into(fragmentPlayerBinding.imageSong)
            }
            fragmentPlayerBinding.tvSong.text = SettingsDataManager.mainData?.players?.firstOrNull()?.name
            fragmentPlayerBinding.tvSongTitle.text = SettingsDataManager.mainData?.players?.firstOrNull()?.name
        }
    }

    /**
     * convert pt to pixel.
     * @param pt value to converted value
     * @return  pixelValue.
     */
    private fun ptToPx(pt: Int): Int {
        return pt * 1
    }
}
