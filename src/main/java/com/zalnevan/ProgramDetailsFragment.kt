/*
 * Shows the program that is on air now and lets the user play or pause the stream from it. callAPI
 * fetches the live-now record over Retrofit, and updateSongData copies its image, name, time range
 * and HTML description into the views. The play button's tag string ("playing" or "paused") is
 * state shared by togglePlayer, togglePlayerButtons and the playback-state observer set up in
 * onResume. Display settings are collected from the data store and applied by
 * ProgramDetailsFragmentApplySettingsClosure. The binding is created in onCreateView, and every
 * later step depends on it until onDestroyView unbinds it.
 */
package com.zalnevan

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.tordavex.ServiceBuilder
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.currentItem
import com.renlelix.common.mediaService
import com.renlelix.common.databinding.FragmentOnAirDetailsBinding
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.ProgramData
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.radiofmm.kbvbhd2.R
import com.squareup.picasso.Picasso
import com.utils.Util
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgramDetailsFragment : Fragment() {

    private lateinit var fragmentOnAirDetailsBinding: FragmentOnAirDetailsBinding
    private lateinit var bundle: Bundle
    private var currentProgram: ProgramData? = null
    private var activity: TabBarActivity? = null
    lateinit var mainHeadingFont: String
    lateinit var mainBodyFont: String
    lateinit var mainAccentColor: String
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is to a nullable type, so a null host activity gives null. A host of any other
        // class throws ClassCastException.
        activity = getActivity() as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        fragmentOnAirDetailsBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_on_air_details, container, false
        )

        // The collection runs in the fragment's lifecycleScope, so it stops only when the fragment
        // is destroyed. collectLatest cancels an unfinished apply when newer settings are emitted.
        lifecycleScope.launch {
            if (appSettingsDataStoreManager == null) return@launch
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest(ProgramDetailsFragmentApplySettingsClosure(fragmentOnAirDetailsBinding,this@ProgramDetailsFragment))
        }

        return fragmentOnAirDetailsBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.activity?.showBackButton()
        // A single Bundle is reused for every event from this view, so each putString of "item_id"
        // overwrites the previous value.
        bundle = Bundle()
        // The request is asynchronous. The views stay at their layout defaults until a response
        // with a body arrives.
        callAPI()

        fragmentOnAirDetailsBinding.btStart.setOnClickListener { togglePlayer() }

        //Log Analytics Event
        currentItem.description.mediaId?.apply {

            // Only these two mediaId values log an event; any other id, or a null id, logs
            // nothing.
            when (this) {
                "Radio Details" -> {
                    Util.logFirebaseEvent("view_stream_details", requireContext())
                }

                "Episode Details" -> {
                    Util.logFirebaseEvent("view_podcast_details", requireContext())
                }

            }
        }
    }

    private fun togglePlayer() {
        // A tag of "playing" means the button currently stands for pause, so a click takes the
        // pause branch. Any other tag, including an unset one, takes the resume branch.
        if (fragmentOnAirDetailsBinding.btStart.tag == "playing" && currentItem.description.mediaId != null) {

            currentItem.description.mediaId?.apply {

                when (this) {
                    "Radio Details" -> {
                        bundle.putString("item_id", "button")
                        Util
                            .logFirebaseEvent("stream_play", requireContext(), bundle)
                    }

                    "Episode Details" -> {
                        bundle.putString("item_id", "button")
                        Util
                            .logFirebaseEvent("podcast_play", requireContext(), bundle)
                    }
                }
            }
            mediaService?.playerHolder?.pausePlaying()
            // The tag is set at once, so the next click takes the other branch even before the
            // playback-state observer updates the icon.
            fragmentOnAirDetailsBinding.btStart.tag = "paused"

        }
        else {
            currentItem.description.mediaId?.apply {

                when (this) {
                    "Radio Details" -> {
                        bundle.putString("item_id", "button")
                        Util
                            .logFirebaseEvent("stream_pause", requireContext(), bundle)
                    }

                    "Episode Details" -> {
                        bundle.putString("item_id", "button")
                        Util
                            .logFirebaseEvent("program_pause", requireContext(), bundle)
                    }
                }
            }

            // function to resume the player
            val player = SettingsDataManager.getMainData()?.players?.first() ?: return
            // Playback always resumes with the first player from the main settings under "Radio
            // Details", whatever the current item is. If the main data or its player list is null,
            // the method returns before the tag changes.
            activity?.playByMediaId("Radio Details", player)

            fragmentOnAirDetailsBinding.btStart.tag = "playing"

        }
    }

    private fun callAPI() {
        // If the main data is missing, id is null, and id.toString() sends the text "null" as the
        // request argument.
        val id = SettingsDataManager.getMainData()?.id


        val service = ServiceBuilder.buildService(APIInterface::class.java, 0)
        service.getLiveNow(id.toString())
            .enqueue(object : Callback<ProgramData> {
                override fun onResponse(
                    call: Call<ProgramData>, response: Response<ProgramData>
                ) {
                    val programData = response.body()
                    // A null body, as Retrofit gives for an unsuccessful HTTP status, leaves
                    // currentProgram and the views unchanged.
                    if (programData != null) {
                        currentProgram = programData
                        updateSongData()
                    }
                }

                override fun onFailure(call: Call<ProgramData>, t: Throwable) {
                    // The toast uses the host activity, which is null before attach and after
                    // detach.
                    Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
                }
            })
    }


    @SuppressLint("SetTextI18n")
    private fun updateSongData() {
        // Any exception is only logged, so views set before the failing step keep their new
        // values.
        try {
            // A null or empty image URL hides the image view instead of leaving an old image in
            // it.
            if (currentProgram?.data?.programButton.isNullOrEmpty()) {
                fragmentOnAirDetailsBinding.imgSong.visibility = View.GONE
            } else {
                fragmentOnAirDetailsBinding.imgSong.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(currentProgram?.data?.programButton)) {
                    Picasso.get()
                        .load(currentProgram?.data?.programButton)
                        .into(fragmentOnAirDetailsBinding.imgSong)
                }
            }
            fragmentOnAirDetailsBinding.tvSongTitle.text =
                currentProgram?.data?.programName
            // String concatenation with nullable values writes "null" for a missing part. For
            // example, "10:00" and "12:00" give "10:00 - 12:00", while a missing end time gives
            // "10:00 - null".
            fragmentOnAirDetailsBinding.tvTime.text =
                currentProgram?.data?.startTime + " - " + currentProgram?.data?.endTime

            // fromHtml turns the description's markup into styled text instead of showing the raw
            // tags.
            fragmentOnAirDetailsBinding.tvDescription.text = Html.fromHtml(
                currentProgram?.data?.description
            )

        } catch (exception: Exception) {
            Log.e("Crash======> ", exception.toString())
        }
    }

    /**
     * The icon and the tag are always changed together, so the tag that togglePlayer reads matches
     * the icon the user sees.
     */
    private fun togglePlayerButtons(playing: Boolean) {
        if (!playing) {
            fragmentOnAirDetailsBinding.btStart.icon = ContextCompat.getDrawable(
                requireActivity(), com.renlelix.common.R.drawable.exo_icon_play
            )
            fragmentOnAirDetailsBinding.btStart.tag = "paused"
        } else {

            fragmentOnAirDetailsBinding.btStart.icon = ContextCompat.getDrawable(
                requireActivity(), com.renlelix.common.R.drawable.exo_icon_pause
            )
            fragmentOnAirDetailsBinding.btStart.tag = "playing"
        }
    }

    override fun onResume() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        // States other than playing, stopped and paused leave the button unchanged.
        activity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) {
            Log.e("TAG", "onResume: ${it.state}")
            when (it.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    // While an episode is the current item, a playing state does not switch the
                    // button to the pause icon.
                    if (currentItem.description.mediaId != "Episode Details")
                        togglePlayerButtons(true)

                }

                PlaybackStateCompat.STATE_STOPPED -> {
                    togglePlayerButtons(false)
                }

                PlaybackStateCompat.STATE_PAUSED -> {
                    togglePlayerButtons(false)
                }
            }
        }
        super.onResume()
    }

    override fun onDestroyView() {
        // Unbinding after the view is gone stops the binding from updating views that no longer
        // exist.
        fragmentOnAirDetailsBinding.unbind()
        super.onDestroyView()

    }
}
