/*
 * Shows a station's song playing now above the earlier songs, fed by LiveData from the host
 * TabBarActivity's view model. The list is either the station's own list fetched by id or the list
 * of the stream being played. showSongs hands the first song to currentSongChanged and the rest to
 * the SongsAdapter. currentSongChanged looks up a stored vote and applies it through
 * currentSongVoted, which locks the vote buttons. Votes go to the stream API through rateSong and
 * are stored locally only on success.
 */
package com.zalnevan.ui.music

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.PlayerApp
import com.altenia.convertToLikedSong
import com.bumptech.glide.Glide
import com.eldetec.AppSettingsDataStoreManager
import com.google.gson.Gson
import com.meldeto.SongsAdapter
import com.renlelix.common.R
import com.renlelix.common.constants.StreamConstants
import com.renlelix.common.currentItem
import com.renlelix.common.currentPlayerId
import com.renlelix.common.databinding.FragmentMusicBinding
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.enums.RatingEnum
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.SongVoteEnum
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.interfaces.LikeUnlikeTrack
import com.renlelix.common.mediaService
import com.renlelix.common.models.ProgramData
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.repositories.StreamsRepository
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music
import com.renlelix.common.safeApiRequest
import com.renlelix.common.streamCustomization.PrefsHelper
import com.services.PlayerService
import com.utils.Util
import com.utils.isValidVastFile
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.ArtistDetailsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The songs recently played on a station: the song playing now on top, the earlier ones below.
 * Songs can be liked or disliked and open the artist details.
 * Arguments: "isFromStation" (the station's own list, else the list of the stream being played) and "stationId".
 */
class MusicFragment : Fragment(), LikeUnlikeTrack, CurrentPlaylistChangedListener {

    /**
     * Assigned in onCreateView before updateRatingTypes runs, because that method reads it.
     */
    private lateinit var fragmentMusicBinding: FragmentMusicBinding
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    /**
     * Cast from the host in onAttach, so it is null only without a host; a host of another type
     * makes the cast throw.
     */
    @JvmField
    var activity: TabBarActivity? = null
    private var stationId: String? = null
    /**
     * Both ratings are lateinit and are set by updateRatingTypes, which must run before the
     * SongsAdapter is built from them.
     */
    private lateinit var ratingLike: RatingEnum
    private lateinit var ratingDislike: RatingEnum
    /**
     * The song on top, set only by currentSongChanged. While it is null, the like, dislike and
     * track info taps do nothing and every vote is ignored.
     */
    private var currentSong: Music? = null

    override fun onAttach(context: Context) {
        activity = getActivity() as TabBarActivity?
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The station always comes from the player service, even when a stationId argument is
        // given, so its name, now-playing URL and play target are the service's.
        val station = PlayerService.playerServiceInstance.stationInfo
        val isFromStation = arguments?.getBoolean("isFromStation") ?: false
        // The argument wins over the service station's id; both may be null, and then no station
        // list is fetched.
        stationId = arguments?.getString("stationId") ?: station?.id?.toString()
        val binding = FragmentMusicBinding.inflate(inflater, container, false)
        fragmentMusicBinding = binding
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        // Colors and heading fonts are applied again on every settings emission.
        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appSettings ->
                binding.mainBackgroundColor = Color.parseColor(appSettings.generalContentBackgroundColor)
                binding.mainTextColor = Color.parseColor(appSettings.generalDefaultTextColor)
                binding.mainAccentColor = Color.parseColor(appSettings.generalAccentColor)
                binding.btStart.setBackgroundColor(Color.parseColor(appSettings.generalAccentColor))
                binding.tvTitle1.setTypeface(TextFontEnum.create(appSettings.generalHeadingFont, requireContext()), Typeface.BOLD)
                binding.tvTitle2.setTypeface(TextFontEnum.create(appSettings.generalHeadingFont, requireContext()), Typeface.BOLD)
            }
        }

        // Must come after the binding assignment, since it sets the vote icons, and before the
        // adapter, which takes both ratings.
        updateRatingTypes(station?.npUrl)
        binding.tvTitle1.text = getString(R.string.on_air_now)
        binding.tvStationNameTitle.text = station?.name
        binding.tvMusicTitle.text = getString(R.string.playing_now)
        binding.tvTitle2.text = getString(R.string.last_played_text)
        binding.musicUnavailableText.text = getString(R.string.no_playlist_available, station?.name ?: "")
        binding.listRecent.layoutManager = LinearLayoutManager(requireContext())
        binding.listRecent.adapter = SongsAdapter(this, ratingLike, ratingDislike)

        val tabBarViewModel = activity?.tabBarViewModel
        // With isFromStation, the list is fetched by id on IO and observed afterwards on Main,
        // since LiveData observers must be registered on the main thread. Otherwise the list of
        // the stream being played is observed directly.
        if (isFromStation) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                stationId?.let { tabBarViewModel?.getSongListView(it) }
                withContext(Dispatchers.Main) {
                    tabBarViewModel?.songListView?.observe(viewLifecycleOwner) { showSongs(it) }
                }
            }
        } else {
            tabBarViewModel?.currentSongsList?.observe(viewLifecycleOwner) { showSongs(it) }
        }
        tabBarViewModel?.currentProgram?.observe(viewLifecycleOwner) { currentProgramChanged(it) }
        tabBarViewModel?.votedSong?.observe(viewLifecycleOwner) { currentSongVoted(it) }

        binding.imgLike.setOnClickListener {
            // The vote record is sent and stored on IO. The buttons are then locked on Main with
            // the same record once the request has finished.
            currentSong?.let { song ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val likedSong = song.convertToLikedSong()
                    likedTrack(likedSong)
                    withContext(Dispatchers.Main) { currentSongVoted(likedSong) }
                }
            }
        }
        binding.imgDisLike.setOnClickListener {
            // Same flow as the like button, with unlikedTrack recording a dislike.
            currentSong?.let { song ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val dislikedSong = song.convertToLikedSong()
                    unlikedTrack(dislikedSong)
                    withContext(Dispatchers.Main) { currentSongVoted(dislikedSong) }
                }
            }
        }
        // The title, the artist and the artwork all open the artist details of the song on top.
        val openTrackInfo = View.OnClickListener { currentSong?.let { getTrackInfo(it) } }
        binding.tvSongTitle.setOnClickListener(openTrackInfo)
        binding.tvArtistTitle.setOnClickListener(openTrackInfo)
        binding.imgSong.setOnClickListener(openTrackInfo)

        // Play/pause icon of the station shown
        activity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) { state ->
            val isPlayingStation = state.state == PlaybackStateCompat.STATE_PLAYING
                    && currentItem.description.mediaId != "Episode Details"
                    && currentPlayerId.value == station?.id.toString()
            // Pause shows only while playback is reported as playing, the item is not an episode
            // and the current player id is this station's. Any other stream leaves the play icon.
            binding.btStart.setIconResource(if (isPlayingStation) R.drawable.exo_icon_pause else R.drawable.exo_icon_play)
        }

        binding.btStart.setOnClickListener {
            station ?: return@setOnClickListener
            // These are the icon's three checks, made against the player itself. Pausing ends the
            // tap without saving the stream.
            if (mediaService?.playerHolder?.player?.isPlaying == true && currentItem.description.mediaId != "Episode Details" && currentPlayerId.value == station.id.toString()) {
                mediaService?.playerHolder?.pausePlaying()
                return@setOnClickListener
            } else if (PlayerApp.appInstance.isPrerollDone) {
                activity?.playByMediaId("Radio Details", station)
            } else {
                // The first play shows the preroll ad when a valid VAST file is configured
                PlayerApp.appInstance.isPrerollDone = true
                // The flag is set before the file check, so later taps skip the ad. A missing
                // preroll URL counts as an invalid file, and then the station plays directly.
                val preRollUrl = SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val isValidFile = preRollUrl?.let { isValidVastFile(it) } ?: false
                    withContext(Dispatchers.Main) {
                        activity?.let {
                            if (isValidFile) Util.showPrerollGoogleAdd(it, preRollUrl, station)
                            else it.playByMediaId("Radio Details", station)
                        }
                    }
                }
            }
            // Every start path, but not the pause, stores the station as JSON under saved_stream,
            // right away and before any preroll check finishes.
            PrefsHelper.write("saved_stream", Gson().toJson(station))
        }

        activity?.tabBarViewModel?.showSearchBar?.postValue(false)
        return binding.root
    }

    override fun onDestroyView() {
        fragmentMusicBinding.unbind()
        super.onDestroyView()
    }

    // Like and dislike icons as in the expanded player, for the station shown
    private fun updateRatingTypes(npUrl: String?) {
        // Both icons need a non-empty now-playing URL; without it, likes and dislikes are
        // disabled.
        val hasNpUrl = !npUrl.isNullOrEmpty()
        val isLikeEnabled = SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value
        val isDislikeEnabled = SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.ENABLED.value
        val isDislikeDisabled = SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.DISABLED.value
        ratingLike = when {
            // A heart or bookmark replaces the thumb only when dislikes are explicitly disabled,
            // and the enabledBookmark string resource picks which. A dislike setting of any other
            // value keeps the thumb up while the dislike is hidden.
            isLikeEnabled && hasNpUrl -> when {
                isDislikeDisabled && getString(R.string.enabledBookmark) == "false" -> RatingEnum.LIKEISHEARTH
                isDislikeDisabled && getString(R.string.enabledBookmark) == "true" -> RatingEnum.LIKEISBOOKMARK
                else -> RatingEnum.LIKEISTHUMBSUP
            }
            else -> RatingEnum.LIKEISDISABLED
        }
        ratingDislike = if (isDislikeEnabled && hasNpUrl) RatingEnum.DISLIKEISTHUMBSDOWN else RatingEnum.DISLIKEISDISABLED

        val binding = fragmentMusicBinding
        when (ratingLike) {
            RatingEnum.LIKEISTHUMBSUP -> binding.imgLike.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_thumb_up))
            RatingEnum.LIKEISHEARTH -> binding.imgLike.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_cart_heart))
            RatingEnum.LIKEISBOOKMARK -> binding.imgLike.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark))
            else -> binding.imgLike.visibility = View.GONE
        }
        if (ratingDislike == RatingEnum.DISLIKEISTHUMBSDOWN) {
            binding.imgDisLike.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_thumb_down))
        } else {
            binding.imgDisLike.visibility = View.GONE
        }
    }

    // The first song is the one playing now, the others are listed below it
    private fun showSongs(songs: List<Music>) {
        fragmentMusicBinding.progressBar.visibility = View.GONE
        // An empty list shows the unavailable message in place of the song panel and keeps the
        // previous currentSong.
        fragmentMusicBinding.featureInfoView.visibility = if (songs.isEmpty()) View.GONE else View.VISIBLE
        fragmentMusicBinding.musicUnavailableText.visibility = if (songs.isEmpty()) View.VISIBLE else View.GONE
        // With five songs, the first goes to the top panel and the other four, in order, to the
        // adapter. drop(1) of an empty list is empty.
        songs.firstOrNull()?.let { currentSongChanged(it) }
        (fragmentMusicBinding.listRecent.adapter as SongsAdapter).submitList(songs.drop(1))
    }

    private fun showLikes(song: Music, votedByMe: Int) {
        // The server's upvotes plus one when this device liked the song: 3 upvotes and a like show
        // 4, while a dislike adds nothing.
        val likes = song.upvotes + if (votedByMe == SongVoteEnum.LIKE.index) 1 else 0
        // Zero likes, or likes turned off, hide the counter. The second format argument is "s"
        // only above one like.
        if (likes > 0 && ratingLike != RatingEnum.LIKEISDISABLED) {
            fragmentMusicBinding.tvLikesCount.text = getString(R.string.number_likes, likes.toString(), if (likes > 1) "s" else "")
            fragmentMusicBinding.tvLikesCount.visibility = View.VISIBLE
        } else {
            fragmentMusicBinding.tvLikesCount.text = ""
            fragmentMusicBinding.tvLikesCount.visibility = View.GONE
        }
    }

    override fun currentSongChanged(song: Music) {
        // The same songId and lastPlayed mean the same play, so repeated list updates keep the
        // panel and its vote state. A different lastPlayed counts as a new play.
        if (currentSong?.songId == song.songId && currentSong?.lastPlayed == song.lastPlayed) return
        currentSong = song
        fragmentMusicBinding.tvSongTitle.text = song.songName
        fragmentMusicBinding.tvArtistTitle.text = song.artistName
        // The artwork falls back to the station logo when the song image is empty.
        Glide.with(this)
            .load(song.image.ifEmpty { SettingsDataManager.mainData?.logo })
            .override(150, 150)
            .into(fragmentMusicBinding.imgSong)
        // A new song unlocks and undims both buttons and shows the plain server count until a
        // stored vote is applied below.
        fragmentMusicBinding.imgLike.alpha = 1f
        fragmentMusicBinding.imgDisLike.alpha = 1f
        fragmentMusicBinding.imgLike.isClickable = true
        fragmentMusicBinding.imgDisLike.isClickable = true
        showLikes(song, SongVoteEnum.NONE.index)
        // Without a songId, no stored vote is looked up.
        val songId = song.songId ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Read on IO and applied on Main; currentSongVoted drops it if another song has taken
            // the top meanwhile.
            val votedSong = activity?.tabBarViewModel?.getLikedSongsList(songId)
            if (votedSong != null) withContext(Dispatchers.Main) { currentSongVoted(votedSong) }
        }
    }

    override fun currentProgramChanged(program: ProgramData) {
        fragmentMusicBinding.statusProgram.text = program.data?.programName
    }

    // A vote for the song playing now locks its like and dislike buttons
    override fun currentSongVoted(song: LikedSongs) {
        // Votes for any song other than the one on top are ignored.
        val current = currentSong ?: return
        if (song.songId != current.songId) return
        // The opposite button is dimmed, and both stop taking taps. A vote that is neither like
        // nor dislike dims nothing but still locks them.
        if (song.votedbyme == SongVoteEnum.LIKE.index) fragmentMusicBinding.imgDisLike.alpha = 0.25f
        else if (song.votedbyme == SongVoteEnum.DISLIKE.index) fragmentMusicBinding.imgLike.alpha = 0.25f
        fragmentMusicBinding.imgLike.isClickable = false
        fragmentMusicBinding.imgDisLike.isClickable = false
        showLikes(current, song.votedbyme)
    }

    override fun getTrackInfo(music: Music) {
        activity?.replaceFragment(ArtistDetailsFragment.newInstance(music))
    }

    override suspend fun likedTrack(likedSong: LikedSongs) {
        // The record is marked before sending and is kept in the local song table only when
        // rateSong reports success.
        likedSong.upvotes++
        likedSong.votedbyme = SongVoteEnum.LIKE.index
        if (rateSong(StreamConstants.SONG_LIKE, likedSong.songId) == ResultStatus.Success) {
            activity?.tabBarViewModel?.currentSongRepository?.getMusicDao()?.insertSong(likedSong)
        }
    }

    override suspend fun unlikedTrack(dislikedSong: LikedSongs) {
        // A dislike leaves upvotes unchanged and is stored only on success.
        dislikedSong.votedbyme = SongVoteEnum.DISLIKE.index
        if (rateSong(StreamConstants.SONG_DISLIKE, dislikedSong.songId) == ResultStatus.Success) {
            activity?.tabBarViewModel?.currentSongRepository?.getMusicDao()?.insertSong(dislikedSong)
        }
    }

    // Sends the vote for a song of the station shown
    private suspend fun rateSong(action: String, songId: String): ResultStatus {
        // The account id comes from a string resource; the vote is addressed to stationId as set
        // in onCreateView.
        val accountId = PlayerApp.appInstance.getString(R.string.ActualID)
        val response = safeApiRequest {
            StreamsRepository.apiService.streamAction(stationId.toString(), accountId, action, songId)
        }
        // Success needs both the request wrapper and the response body to say so. Anything else,
        // including a missing result, becomes GeneralException.
        return if (response.status == ResultStatus.Success && response.result?.status == "success") ResultStatus.Success
        else ResultStatus.GeneralException
    }
}
