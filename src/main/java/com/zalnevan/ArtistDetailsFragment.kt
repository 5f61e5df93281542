/*
 * Shows an artist's details for the song passed in the fragment arguments. onCreate reads the
 * Music parcelable and asks the view model to refresh details by song id. onCreateView inflates
 * the binding and collects app settings to apply colours and the heading font. onViewCreated
 * observes the view model's live data and hands each value to renderData. renderData fills the
 * image, name, bio and either an events list or a no-events message, then hides the progress bar.
 */
package com.zalnevan

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldeto.UpcomingEventsAdapter
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.ArtistDetailFragmentBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.models.ArtistsData
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.Music
import com.renlelix.radiofmm.kbvbhd2.R
import com.squareup.picasso.Picasso
import com.utils.Util
import com.melleRio.ArtistDetailsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ArtistDetailsFragment : Fragment() {
    /**
     * Lazily created and scoped to this fragment; the first use is the refresh call in onCreate.
     */
    private val artistDetailsViewModel: ArtistDetailsViewModel by lazy {
        ViewModelProvider(this)[ArtistDetailsViewModel::class.java]
    }

    /**
     * Filled from arguments in onCreate; stays null if the parcelable is missing, and then no
     * refresh is requested.
     */
    var songDetails: Music? = null
    /**
     * Set in onCreateView; every access goes through safe calls, so view updates are skipped while
     * it is null.
     */
    private var binding: ArtistDetailFragmentBinding? = null
    /**
     * Assigned only inside the settings collector, so reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainHeadingFont: String
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    companion object {
        @JvmStatic
        fun newInstance(songData: Music): ArtistDetailsFragment {
            return ArtistDetailsFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreate.
                    putParcelable("com/data", songData)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        arguments?.let {
            songDetails = it.getParcelable("com/data")
        }

        // A refresh is requested only when songId is non-null; its result arrives through
        // artistsLiveData, observed in onViewCreated.
        songDetails?.songId?.let { artistDetailsViewModel.refreshArtistDetails(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        binding = DataBindingUtil.inflate<ArtistDetailFragmentBinding>(
            inflater, R.layout.artist_detail_fragment, container, false
        ).apply {
            // Inside apply, lifecycleScope resolves to the fragment's scope, so this collection
            // follows the fragment lifecycle rather than the view's.
            lifecycleScope.launch {
                // collectLatest cancels handling of an older settings value when a newer one
                // arrives; Color.parseColor throws IllegalArgumentException on a string it cannot
                // parse.
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { settings ->
                    mainBackgroundColor = Color.parseColor(settings.generalContentBackgroundColor)
                    mainTextColor = Color.parseColor(settings.generalDefaultTextColor)
                    mainHeadingFont = settings.generalHeadingFont
                    // The BOLD style is applied on top of the typeface built from the heading font
                    // name.
                    tvArtistTitle.setTypeface(
                        TextFontEnum.create(mainHeadingFont, requireContext()),
                        Typeface.BOLD
                    )
                }
            }
        }
        return binding?.root

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        artistDetailsViewModel.artistsLiveData.observe(viewLifecycleOwner) { artistDetails ->
            renderData(artistDetails.data)
        }
        Util.logFirebaseEvent("view_artist_details",requireContext())
        binding?.ivSponsor?.setOnClickListener {
            // Opens the URL stored in the last_fm_website string resource with any app that
            // handles ACTION_VIEW.
            val browserIntent = Intent(Intent.ACTION_VIEW,Uri.parse(getString(com.renlelix.common.R.string.last_fm_website)))
            startActivity(browserIntent)
        }

    }

    private fun renderData(artistsData: ArtistsData) {
        artistsData.photo?.let {
            binding?.ivArtistImage?.visibility = View.VISIBLE
            binding?.divider?.visibility = View.VISIBLE
            // Uses the full screen width in pixels so the image request matches the display.
            val tmpWidth = Resources.getSystem().displayMetrics.widthPixels
            // Every "100x100" in the URL is replaced; on a 1080-pixel-wide screen it becomes
            // "1080x1080".
            val largePhoto = it.replace("100x100", "${tmpWidth}x$tmpWidth")
            // After the replace, the URL is empty only if photo itself was empty.
            if (!TextUtils.isEmpty(largePhoto))
                Picasso.get().load(largePhoto).into(binding?.ivArtistImage)
        } ?: kotlin.run {
            binding?.ivArtistImage?.visibility = View.GONE
            binding?.divider?.visibility = View.GONE
        }

        binding?.tvArtistTitle?.text = artistsData.artistName
        binding?.tvArtistDesc?.text = artistsData.artistBio

        // An empty events list shows the message text in place of the list.
        if (artistsData.events.isNotEmpty()) {
            binding?.rvEvents?.visibility = View.VISIBLE
            binding?.tvNoEvents?.visibility = View.GONE

            binding?.rvEvents?.addItemDecoration(
                DividerItemDecoration(
                    context, DividerItemDecoration.VERTICAL
                )
            )
            binding?.rvEvents?.apply {
                layoutManager = LinearLayoutManager(activity)
                val adapter = UpcomingEventsAdapter(artistsData.events, requireContext())
                this.adapter = adapter
                hasFixedSize()
            }
        } else {
            binding?.rvEvents?.visibility = View.GONE
            binding?.tvNoEvents?.visibility = View.VISIBLE


            val spannableStringBuilder = SpannableStringBuilder(SettingsDataManager.getMainData()?.name)
            spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            // Builds the message, a space, then the station name; with a 20-character message,
            // boldStart is 21.
            val allText = SpannableStringBuilder()
                .append(resources.getString(com.renlelix.common.R.string.no_upcoming_events_listed))
                .append(" ")

            // Station name is appended in bold after the message
            val boldSpan = StyleSpan(Typeface.BOLD)
            val boldStart = allText.length
            allText.append(SettingsDataManager.getMainData()?.name)
            // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the name take the bold style,
            // but text appended after it does not.
            allText.setSpan(
                boldSpan,
                boldStart,
                allText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Set the styled text to the TextView
            binding?.tvNoEvents?.text = allText

        }


        // Reached after both branches, so the spinner hides once any data has been rendered.
        binding?.progressBar?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Releases the binding's observers; the settings manager is dropped and recreated in the
        // next onCreateView.
        binding?.unbind()
        appSettingsDataStoreManager = null
        super.onDestroyView()
    }
}
