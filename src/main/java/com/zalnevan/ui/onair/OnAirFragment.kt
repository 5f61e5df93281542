/*
 * Shows the station's on-air screen: it fills in station and current-program fields, picks an
 * artwork image and wires a play/pause button to the shared media service. onCreateView builds the
 * binding and starts the settings and current-program observers. onViewCreated then sets text
 * sizes, attaches click listeners and mirrors the playback state into the button. The button's tag
 * string, written by the playback observer, is what the click listener reads to choose between
 * pause and play. currentProgram, set by the program observer, decides whether taps on the artwork
 * or title open program details.
 */
package com.zalnevan.ui.onair

import android.content.Context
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
import com.PlayerApp
import com.welnonex.ui.tabbar.TabBarActivity
import com.factories.OnAirViewModelFactory
import com.zalnevan.ProgramDetailsFragment
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.currentItem
import com.renlelix.common.mediaService
import com.renlelix.common.models.ProgramData
import com.renlelix.common.databinding.FragmentOnAirBinding
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.updateStreamGroup
import com.squareup.picasso.Picasso
import com.renlelix.radiofmm.kbvbhd2.R as AppR
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The class OnAir fragment.
 */
class OnAirFragment : Fragment() {
    /**
     * Built on first access, which is in onCreateView after onAttach, so context is set when the
     * factory is created.
     */
    private val onAirViewModel: OnAirViewModel by lazy {
        ViewModelProvider(
            this, OnAirViewModelFactory(context as Context)
        ).get(OnAirViewModel::class.java)
    }
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var onAirBinding: FragmentOnAirBinding
    /**
     * Holds only a program whose name was non-empty; the click listeners read it and onDestroyView
     * clears it.
     */
    private var currentProgram: ProgramData? = null
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private lateinit var bundle: Bundle
    var tabBarActivity: TabBarActivity? = null

    var mainAccentColorString: String? = null
    var mainHeadingFont: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nullable cast throws ClassCastException if the host activity is not a
        // TabBarActivity, so this fragment must be hosted by one.
        tabBarActivity = activity as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager =
            AppSettingsDataStoreManager(requireContext())
        onAirBinding =
            DataBindingUtil.inflate(inflater, AppR.layout.fragment_on_air, container, false)

        // collectLatest cancels a still-running settings application when a newer settings value
        // arrives, so only the latest settings end up on the binding.
        lifecycleScope.launch {
            // Collect the stored app settings for this binding
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest(OnAirFragmentApplySettingsClosure(onAirBinding, this@OnAirFragment))
        }

        // The same player data feeds both the station name and the players binding.
        val stationName = SettingsDataManager.getPlayerData()?.name
        onAirBinding.stationName = stationName
        onAirBinding.players = SettingsDataManager.getPlayerData()

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never touch
        // an unbound binding.
        onAirViewModel.currentProgram.observe(viewLifecycleOwner) { program ->
            if (!TextUtils.isEmpty(program.data.programName)) {
                onAirBinding.program = program.data
                currentProgram = program

                // The clock icon is only ever shown here; nothing in this branch hides it again.
                if (program.data.programButton != null && program.data.programButton!!.isNotEmpty()) {
                    onAirBinding.imgClock.visibility = View.VISIBLE
                }
            } else {
                // This logo load is followed by the artwork chain below, which targets the same
                // ImageView; Picasso replaces an earlier pending request for one target, so the
                // chain's choice is what stays.
                Picasso.get().load(SettingsDataManager.getMainData()?.logo).into(onAirBinding.imgSong)
                onAirBinding.imgClock.visibility = View.GONE
            }
            // Artwork order: programButton, then programMobileImg, then the first player's logo,
            // then the main logo. Example: no button but a mobile image set gives the mobile
            // image.
            if (!TextUtils.isEmpty(program.data.programButton)) {
                Picasso.get().load(program.data.programButton).into(onAirBinding.imgSong)
            } else if (!TextUtils.isEmpty(program.data.programMobileImg)) {
                Picasso.get().load(program.data.programMobileImg)
                    .into(onAirBinding.imgSong)
            } else {
                //if station has no logo on player, it uses app logo
                if (!TextUtils.isEmpty(SettingsDataManager.getMainData()?.players?.firstOrNull()?.logo)) {
                    Picasso.get().load(SettingsDataManager.getMainData()?.players?.firstOrNull()?.logo)
                        .into(onAirBinding.imgSong)
                } else {
                    Picasso.get().load(SettingsDataManager.getMainData()?.logo)
                        .into(onAirBinding.imgSong)
                }
            }
        }
        return onAirBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new bundle each time the view is created; it is reused by every analytics event the
        // button logs.
        bundle = Bundle()

        // A programTitle argument replaces the program name text and enlarges it to 28sp.
        if (arguments != null) {
            if (arguments?.containsKey("programTitle") == true) {
                if (arguments?.getString("programTitle") != null) {
                    onAirBinding.programName.text = arguments?.getString(
                        "programTitle"
                    ).toString()
                    onAirBinding.programName.textSize = 28f
                }
            }
        }
        onAirBinding.tvOnAirNow.textSize = 14f
        onAirBinding.tvTime.textSize = 14f
        onAirBinding.btStart.textSize = 18f
        onAirBinding.tvProgramName.textSize = 18f
        onAirBinding.btStart.setOnClickListener {

            // The tag is written only by the playback observer; "playing" pauses, and any other
            // value, including null before the first state arrives, starts playback.
            if (onAirBinding.btStart.tag == "playing") {
                Util.logFirebaseEvent("stream_pause", requireContext(), bundle)
                mediaService?.playerHolder?.pausePlaying()

            } else {
                bundle.putString("item_id", "button")
                Util.logFirebaseEvent("stream_play", requireContext(), bundle)
                // Playback starts at once if the preroll has already played or the preroll ad unit
                // id is blank. If radioPreroll is null, the comparison with true is false, so the
                // preroll path is taken.
                if (PlayerApp.appInstance.isPrerollDone) {
                    //if preroll already played
                    SettingsDataManager.getMainData()?.players?.firstOrNull()?.let {
                        val streamPlayer = updateStreamGroup(it)
                        tabBarActivity?.playByMediaId(
                            "Radio Details",
                            streamPlayer
                        )
                    }
                } else {
                    //check if preroll ad unit id is blank
                    if (SettingsDataManager.getAppData()?.adSettingsAdUnits?.radioPreroll?.isBlank() == true) {
                        SettingsDataManager.getMainData()?.players?.firstOrNull()?.let {
                            val streamPlayer = updateStreamGroup(it)
                            tabBarActivity?.playByMediaId(
                                "Radio Details",
                                streamPlayer
                            )
                        }
                    } else {
                        // The preroll closure runs on the IO dispatcher in a scope not tied to
                        // this fragment's lifecycle.
                        CoroutineScope(Dispatchers.IO).launch(
                            block = OnAirFragmentPlayWithPrerollClosure(this@OnAirFragment)
                        )
                    }
                }
            }
        }
        onAirBinding.imgSong.setOnClickListener {
            // Details open only for a remembered, non-empty program name; otherwise the view is
            // disabled, and this file never re-enables it.
            if (currentProgram?.data?.programName != null && currentProgram?.data?.programName?.isNotEmpty() == true) {
                loadDetails()
            } else {
                onAirBinding.imgSong.isEnabled = false
            }
        }
        onAirBinding.tvProgramName.setOnClickListener {

            // Same gate as the artwork tap, applied to the title.
            if (currentProgram?.data?.programName != null && currentProgram?.data?.programName?.isNotEmpty() == true) {
                loadDetails()
            } else {
                onAirBinding.tvProgramName.isEnabled = false
            }
        }
        // Each branch skips the update while the current item is "Episode Details", so episode
        // playback leaves this button alone.
        tabBarActivity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) { state ->
            when (state.state) {
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED -> {
                    if (currentItem.description.mediaId != "Episode Details") {
                        onAirBinding.btStart.setIconResource(R.drawable.exo_icon_play)
                        onAirBinding.btStart?.tag = "paused"
                    }
                }
                PlaybackStateCompat.STATE_PLAYING -> {
                    if (currentItem.description.mediaId != "Episode Details") {
                        onAirBinding.btStart.setIconResource(R.drawable.exo_icon_pause)
                        onAirBinding.btStart.tag = "playing"
                    }
                }
                // Buffering counts as playing, so the button shows pause and a tap pauses the
                // buffering stream.
                PlaybackStateCompat.STATE_BUFFERING -> {
                    if (currentItem.description.mediaId != "Episode Details") {
                        onAirBinding.btStart.setIconResource(R.drawable.exo_icon_pause)
                        onAirBinding.btStart.tag = "playing"
                    }
                }
            }
        }
    }

    /**
     * The details fragment gets an empty argument bundle. The back button is shown before the
     * fragment is added.
     */
    private fun loadDetails() {
        val mediaBundle = Bundle()
        val programDetailsFragment: Fragment = ProgramDetailsFragment()
        programDetailsFragment.arguments = mediaBundle
        tabBarActivity?.showBackButton()
        tabBarActivity?.addFragment(programDetailsFragment)
    }

    /**
     * The binding is unbound and the references are dropped before super so the view hierarchy is
     * not held after destruction.
     */
    override fun onDestroyView() {
        onAirBinding.unbind()
        currentProgram = null
        appSettingsDataStoreManager = null
        mainAccentColorString = null
        mainHeadingFont = null
        super.onDestroyView()
    }
}
