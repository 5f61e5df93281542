/*
 * Shows the current station's name, logo and a play/pause button, styled from app settings that a
 * data store emits over time. onCreateView inflates the binding, starts a coroutine that restyles
 * it on each settings emission, loads the logo, and wires a playback-state observer and a click
 * handler. The handler and the observer share the "saved_stream" preference: a tap stores the
 * service's station as JSON, and each state change compares that stored name with the station to
 * pick the icon. The first tap in the app's lifetime goes through a preroll closure instead of
 * playing directly.
 */
package com.zalnevan.ui.stationInfo

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.PlayerApp
import com.welnonex.ui.tabbar.TabBarActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.eldetec.AppSettingsDataStoreManager
import com.services.PlayerService
import com.renlelix.common.R
import com.renlelix.common.currentItem
import com.renlelix.common.currentPlayerId
import com.renlelix.common.databinding.FragmentStationInformationBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.mediaService
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.streamCustomization.PrefsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StationInformationFragment : Fragment() {

    /**
     * Assigned only after inflation; the playback observer, the click handler and onDestroyView
     * all read it, so none of them may run before onCreateView.
     */
    private lateinit var fragmentStationInformationBinding: FragmentStationInformationBinding
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    /**
     * Public so the preroll closures can reach the host through the fragment.
     */
    @JvmField
    var activity: TabBarActivity? = null
    /**
     * Filled on the first settings emission; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainAccentColorString: String
    lateinit var mainHeadingFont:String
    override fun onAttach(context: Context) {
        // The host must be a TabBarActivity, or this cast throws.
        activity = getActivity() as TabBarActivity?
        super.onAttach(context)
    }

    /*
     * Inflate the layout for this fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        val binding = FragmentStationInformationBinding.inflate(inflater, container, false)
        // With no station on the service, the name binding stays unset.
        PlayerService.playerServiceInstance.stationInfo?.let { binding.stationName = it.name }

        // collectLatest cancels the previous styling block when newer settings arrive.
        // Color.parseColor throws on any string it cannot parse.
        lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.let { settings ->
                settings.collectLatest { appSettings ->
                    binding.mainBackgroundColor = (Color.parseColor(appSettings.generalContentBackgroundColor))
                    binding.mainTextColor = (Color.parseColor(appSettings.generalDefaultTextColor))
                    binding.mainAccentColor = (Color.parseColor(appSettings.generalAccentColor))
                    mainAccentColorString = appSettings.generalAccentColor
                    mainHeadingFont= appSettings.generalHeadingFont
                    binding.btStart.setBackgroundColor(Color.parseColor(mainAccentColorString))
                    binding.tvTitle1.setTypeface(TextFontEnum.create(mainHeadingFont,requireContext()), Typeface.BOLD);
                }

            }
        }
        this@StationInformationFragment.fragmentStationInformationBinding = binding

        val logo = PlayerService.playerServiceInstance.stationInfo?.logo
        // A null or blank station logo falls back to the app-wide logo; either image is requested
        // at 150x150.
        if (!logo.isNullOrBlank()){
            Glide.with(requireContext())
                .load(logo)
                .override(150, 150)
                .into(fragmentStationInformationBinding.imgStation)
        }else
            Glide.with(requireContext())
                .load(SettingsDataManager.mainData?.logo)
                .override(150, 150)
                .into(fragmentStationInformationBinding.imgStation)

        val stationName = PlayerService.playerServiceInstance.stationInfo?.name
        
        // With no station name the alert text is left as the layout defines it.
        if(!stationName.isNullOrBlank()){
            fragmentStationInformationBinding.textAlert.setTextWithSpan(
                getString(R.string.no_playlist_available, stationName),
                getString(R.string.no_playlist_available_sec)
            )
        }

        // Get the media controller and add observers
        activity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) {
            // Update the play/pause button icon when the playback state changes
            when (it.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    // The icon changes only if the last saved stream is this station. For example,
                    // with "A" saved and this page showing "B", a PLAYING event leaves B's icon as
                    // it was.
                    val curPlayer = PrefsHelper.readString("saved_stream")
                    curPlayer?.let {
                        val gson = Gson()
                        val player = gson.fromJson(curPlayer, Players::class.java)
                        if (player.name == PlayerService.playerServiceInstance.stationInfo?.name) {
                            fragmentStationInformationBinding.btStart.setIconResource(R.drawable.exo_icon_pause)
                        }
                    }
                }
                PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED -> {
                    val curPlayer = PrefsHelper.readString("saved_stream")
                    curPlayer?.let {
                        val gson = Gson()
                        val player = gson.fromJson(curPlayer, Players::class.java)
                        if (player.name == PlayerService.playerServiceInstance.stationInfo?.name) {
                            fragmentStationInformationBinding.btStart.setIconResource(R.drawable.exo_icon_play)
                        }
                    }
                }
                else -> fragmentStationInformationBinding.btStart.setIconResource(R.drawable.exo_icon_play)
            }
        }


        fragmentStationInformationBinding.btStart.setOnClickListener {
            
            // Pauses only when the player is playing, the current item is not an episode and the
            // current player id matches this station's id as text. Every other case starts
            // playback.
            if (mediaService?.playerHolder?.player?.isPlaying == true && currentItem.description.mediaId!="Episode Details" && currentPlayerId.value == PlayerService.playerServiceInstance.stationInfo?.id.toString()) {
                mediaService?.playerHolder?.pausePlaying()
                // Returning here skips the "saved_stream" write below, so pausing keeps the stored
                // stream.
                return@setOnClickListener
            } else {
                if(PlayerApp.appInstance.isPrerollDone)
                    PlayerService.playerServiceInstance.stationInfo?.let { it1 -> activity?.playByMediaId("Radio Details", it1) }
                else{
                    // The flag is set before the launch, so later taps take the direct play path
                    // even while the preroll coroutine is still running.
                    PlayerApp.appInstance.isPrerollDone=true
                    PlayerService.playerServiceInstance.stationInfo?.let { player ->
                        CoroutineScope(Dispatchers.IO).launch(
                            block = StationInformationFragmentPlayWithPrerollClosure(this@StationInformationFragment, player)
                        )
                    }
                }

            }
            // Runs after every play request, so the observer's name comparison then matches this
            // station.
            if(PlayerService.playerServiceInstance.stationInfo!=null){
                val json: String = Gson().toJson(PlayerService.playerServiceInstance.stationInfo)
                PrefsHelper.write("saved_stream", json)
            }

        }
        activity?.tabBarViewModel?.showSearchBar?.postValue(false)
        return binding.root
    }

    override fun onDestroyView() {
        fragmentStationInformationBinding.unbind()
        super.onDestroyView()
    }

    /**
     * Bolds from index spanText.length to the end of text. For example, with a 40-character text
     * and a 15-character spanText, characters 15 to 39 are bold. setSpan throws if spanText is
     * longer than text.
     */
    private fun TextView.setTextWithSpan(text: String, spanText: String) {
        val boldSpan = StyleSpan(Typeface.BOLD)
        val spannable = SpannableStringBuilder(text)
        spannable.setSpan(boldSpan, spanText.length, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        this.text = spannable
    }


}
