/*
 * Shows one podcast episode passed in the fragment arguments and lets the user play, pause, resume
 * or download it. onViewCreated reads the "episode" argument, fills the title, author, date, time,
 * duration, size, description and artwork views, and wires the play and download buttons. onResume
 * observes the host activity's playback state and switches the play button icon when the playing
 * item's title matches this episode. App settings are collected from a data store while the view
 * exists and are applied to the binding by a separate closure.
 */
package com.zalnevan.ui.podcastDetails

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.PlayerApp
import com.welnonex.ui.tabbar.TabBarActivity
import com.factories.PodcastsViewModelFactory
import com.zalnevan.ui.podcasts.PodcastsViewModel
import com.google.gson.Gson
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.currentItem
import com.renlelix.common.databinding.FragmentPodcastDetailsBinding
import com.renlelix.common.mediaService
import com.renlelix.common.models.ImageModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.Streams
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.renlelix.common.setStreamPlaybackState
import com.renlelix.common.streamCustomization.PrefsHelper
import com.squareup.picasso.Picasso
import com.utils.Util
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PodcastDetailsFragment : Fragment() {

    /**
     * Set in onAttach. Every use goes through a safe call, so a null value just skips that step.
     */
    internal var activity: TabBarActivity? = null
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    internal lateinit var fragmentPodcastDetailsBinding: FragmentPodcastDetailsBinding
    lateinit var episode: ItemModel
    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so later
     * accesses get the same instance.
     */
    internal val podcastViewModel: PodcastsViewModel by lazy {
        val factory = PodcastsViewModelFactory(requireActivity().application)
        ViewModelProvider(this, factory)[PodcastsViewModel::class.java]
    }
    /**
     * Reused for every analytics call from togglePlayer. It is only created in onViewCreated, so
     * togglePlayer must not run before that.
     */
    private lateinit var bundle: Bundle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a TabBarActivity or null. Any other activity type makes this cast
        // throw.
        activity = getActivity() as TabBarActivity?
    }

    internal var dataStoreManager: UserPreferencesDataStoreManager? = null
    internal lateinit var mainAccentColorString: String
    internal lateinit var mainHeadingFont: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        val binding = FragmentPodcastDetailsBinding.inflate(inflater, container, false)

        // Collect app settings from the data store
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
            // collectLatest drops the work for an older settings value when a newer one arrives.
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest(
                PodcastDetailsFragmentApplySettingsClosure(binding, this@PodcastDetailsFragment)
            )
        }

        fragmentPodcastDetailsBinding = binding

        activity?.showBackButton()
        return fragmentPodcastDetailsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bundle = Bundle()
        dataStoreManager = UserPreferencesDataStoreManager(requireContext())
        activity?.tabBarViewModel?.showSearchBar?.postValue(false)
        fragmentPodcastDetailsBinding.btStart.setOnClickListener {
            // Pauses only when the player is playing and the current item is this episode, matched
            // by the "Episode Details" media id and the title.
            if (mediaService?.playerHolder?.player?.isPlaying == true && currentItem.description.mediaId == "Episode Details" && currentItem.description.title == episode.title) {
                mediaService?.playerHolder?.pausePlaying()
            } else if (activity?.mediaServiceConnection?.playbackState?.value?.state == PlaybackStateCompat.STATE_PAUSED && currentItem.description.mediaId == "Episode Details" && currentItem.description.title == episode.title) {
                if (currentItem.description.mediaId != null) {
                    activity?.mediaServiceConnection?.transportControls?.play()
                }
            } else {
                // The enclosure URL is used for both of the first two stream fields. If there is
                // no URL, streams and players stay null and nothing is played, but the episode is
                // still saved below.
                val streams = episode.enclosure?.url?.run {
                    Streams(this, this, "", "", "", "")
                }

                val players = streams?.let {
                    Players(
                        0,
                        episode.title,
                        "",
                        episode.image?.href ?: "",
                        episode.image?.href ?: "",
                        "",
                        "Podcast",
                        it,
                        null,
                        true,
                        artist = episode.author
                    )
                }
                players?.let {
                    activity?.playByMediaId("Episode Details", it)
                }
                // Replaces the image with a fresh ImageModel that keeps only the href, using ""
                // when it is missing. This way the saved JSON always has an image object.
                episode.image = ImageModel().apply {
                    href = episode.image?.href ?: ""
                }
                val episodeJson = Gson().toJson(episode)
                PrefsHelper.write("saved_podcast", episodeJson)
            }
        }
        fragmentPodcastDetailsBinding.loutDownload.setOnClickListener {
            // Uses the fragment's lifecycleScope rather than the view's, and runs the download
            // request on the IO dispatcher.
            lifecycleScope.launch(
                Dispatchers.IO,
                block = PodcastDetailsFragmentRequestDownloadClosure(this@PodcastDetailsFragment)
            )
        }
        val bundle = arguments
        if (bundle != null && bundle.containsKey("episode")) {
            // This is the only place episode is set. Button clicks and the playback observer read
            // it, so the "episode" argument is needed for them to work.
            episode =
                arguments?.getSerializable("episode") as ItemModel
            PlayerApp.appInstance.episodeToDownload = episode
            fragmentPodcastDetailsBinding.tvTitle.text = episode.title
            fragmentPodcastDetailsBinding.tvAuthor.text =
                episode.author
            val date = episode.pubDate
            date?.let {
                // The pattern has no explicit locale, so the month name follows the device's
                // default locale, for example "Mar 05, 2024".
                val simpleDateFormat = SimpleDateFormat("MMM dd, yyyy")
                fragmentPodcastDetailsBinding.tvTime.text = simpleDateFormat.format(date)
            }
            // A value without a colon is read as whole seconds, for example "3600". If it does not
            // parse as an integer, the text becomes null. A value with a colon goes to
            // Util.getDuration instead.
            if (!episode.duration.contains(":")) {
                fragmentPodcastDetailsBinding.tvDuration.text =
                    episode.duration.toIntOrNull()?.let { s -> Util.getDurationsBySeconds(s) }
            } else
                fragmentPodcastDetailsBinding.tvDuration.text =
                    Util.getDuration(episode.duration)
            // A 12-hour clock with an AM/PM marker, for example "03:05 PM".
            val hourFormat = SimpleDateFormat("hh:mm aa")
            episode.pubDate?.let {
                fragmentPodcastDetailsBinding.tvHour.text =
                    hourFormat.format(it)
            }
            fragmentPodcastDetailsBinding.tvFileSize.text =
                getString(com.renlelix.common.R.string.file_size, episode.enclosure?.length?.toLong()?.div(1048576))
            fragmentPodcastDetailsBinding.tvDescription.text = if (!episode.description.isNullOrEmpty()) Html.fromHtml(
                episode.description
            ) else ""
            // When there is no image URL, the image view is hidden instead of left empty.
            if (!TextUtils.isEmpty(episode.image?.href)) Picasso.get()
                .load(episode.image?.href).into(fragmentPodcastDetailsBinding.imgSong)
            else fragmentPodcastDetailsBinding.imgSong.visibility = View.GONE
        }
        Util.logFirebaseEvent(
            "view_podcast_details", requireContext()
        )
    }

    override fun onResume() {
        // Observers are removed first, so a resume after a pause does not leave two observers that
        // both toggle the button.
        activity?.mediaServiceConnection?.playbackState?.removeObservers(viewLifecycleOwner)
        activity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) { it ->
            val isShownEpisode by lazy {
                // Lazy, so the title is compared only in branches that need it. A null current
                // title never counts as this episode.
                currentItem.description.title != null && (currentItem.description.title == episode.title)
            }
            when (it.state) {
                PlaybackStateCompat.STATE_STOPPED -> {
                    if (isShownEpisode) {
                        togglePlayer(false)
                    }
                }

                PlaybackStateCompat.STATE_PAUSED -> {
                    if (isShownEpisode) {
                        togglePlayer(false)
                    }
                }

                PlaybackStateCompat.STATE_PLAYING -> {
                    if (isShownEpisode) {
                        togglePlayer(true)
                    }
                }

                // While buffering, the button shows the pause icon, and the stream state is set to
                // playing off the main thread.
                PlaybackStateCompat.STATE_BUFFERING -> {
                    if (isShownEpisode) {
                        if (it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING) {
                            togglePlayer(true)
                            lifecycleScope.launch(Dispatchers.IO) {
                                setStreamPlaybackState(PlaybackStateCompat.STATE_PLAYING)
                            }
                        }
                    }
                }

            }
        }
        super.onResume()
    }

    /**
     * true shows the pause icon and logs "podcast_pause". false shows the play icon and logs
     * "podcast_play". Both use the shared bundle with item_id "button".
     */
    private fun togglePlayer(isPlaying: Boolean) {
        if (isPlaying) {
            bundle.putString("item_id", "button")
            Util.logFirebaseEvent(
                "podcast_pause", requireContext(), bundle
            )
            fragmentPodcastDetailsBinding.btStart.icon =
                this.context?.getDrawable(com.renlelix.common.R.drawable.exo_icon_pause)
        } else {
            bundle.putString("item_id", "button")
            Util.logFirebaseEvent(
                "podcast_play", requireContext(), bundle
            )
            fragmentPodcastDetailsBinding.btStart.icon =
                this.context?.getDrawable(com.renlelix.common.R.drawable.exo_icon_play)
        }
    }

    // Formats an "h:m" duration string as "<h>h <m>m "
    private fun getDuration(duration: String?): String {
        val list = duration?.split(":")
        return list?.get(0) + "h " + list?.get(1) + "m "
    }

    override fun onDestroyView() {
        dataStoreManager = null
        appSettingsDataStoreManager = null
        // Unbinds the binding when the view is destroyed and hides the activity's more-options
        // icon before the view goes away.
        fragmentPodcastDetailsBinding.unbind()
        val moreOptionsIcon: ImageView? =
            activity?.activityTabbarBottomCustomBinding?.imgMoreOptions
        moreOptionsIcon?.visibility = View.GONE
        super.onDestroyView()
    }
}
