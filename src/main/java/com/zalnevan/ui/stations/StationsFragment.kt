/*
 * Shows the radio stations grouped into sections, a header for the chosen station and a play/pause
 * button, and keeps them in step with the playback service. The station list comes from
 * SettingsDataManager.mainData.players. stationSelected() finds the index of the station now
 * playing and hands sectioned models built by divideItemsWithSections() to StationsAdapter, while
 * the query in the shared SearchViewModel filters the same list by name. The chosen station is
 * kept as JSON under "saved_stream" in PrefsHelper: selected() writes it, and it is read back when
 * the view is created, when play is pressed and when playback starts. The playback state observed
 * in onResume() switches the button icon and reruns stationSelected(), so the highlighted row
 * follows the player.
 */
package com.zalnevan.ui.stations

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.PlayerApp
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.StationsAdapter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tordavex.ServiceBuilder
import com.eldetec.AppSettingsDataStoreManager
import com.services.PlayerService
import com.renlelix.common.currentItem
import com.renlelix.common.currentPlayerId
import com.renlelix.common.databinding.FragmentStationsBinding
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.Players
import com.renlelix.common.models.Podcast
import com.renlelix.common.models.SectionedModel
import com.renlelix.common.models.SongData
import com.renlelix.common.mediaService
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.socastappv2.SearchViewModel
import com.squareup.picasso.Picasso
import com.utils.Util
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Acts as the adapter's SelectedStation listener, so a row tap arrives in selected().
 */
class StationsFragment : Fragment(), StationsAdapter.SelectedStation {

    /**
     * Station the play button starts on the routes that do not read "saved_stream"; it is set from
     * the restored "saved_stream" and by selected() when a different station is picked.
     */
    var players: Players? = null
    /**
     * Index of the highlighted row passed to the adapter, where -1 means none. It comes from the
     * current media item's "position" or from the playing station in stationSelected(), and is
     * reset to -1 on stop or pause.
     */
    var stationSelected = -1
    var tabBarActivity: TabBarActivity? = null
    private var stationsAdapter: StationsAdapter? = null
    /**
     * Reused extras for analytics events; after a play event it is replaced by a fresh Bundle so
     * the next event starts empty.
     */
    private lateinit var bundle : Bundle
    private val TAG = "FGMTStations"
    var showHideOption: String? = context?.resources?.getString(com.renlelix.common.R.string.showStationHeader)
    lateinit var binding: FragmentStationsBinding
    private var preferences: SharedPreferences? = null
    private lateinit var searchViewModel: SearchViewModel
    /**
     * Backing list returned by divideItemsWithSections(). Each call clears and refills this same
     * object, so an earlier result, such as filteredSectionModels, changes with it.
     */
    private var sectionedPlayListModel: MutableList<SectionedModel> = ArrayList()
    private var filteredSectionModels: List<SectionedModel> = ArrayList()
    /**
     * Full unfiltered station list that search filtering and its no-match fallback draw from.
     */
    private var filteredPlayLists: MutableList<Players> = ArrayList()
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    // Observe Data Store For App Settings
    lateinit var mainAccentColor: String
    /**
     * Reading either lateinit value before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainHeadingFont: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast to a nullable type gives null when there is no activity, but throws
        // ClassCastException if the host is another activity type.
        tabBarActivity = activity as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        binding = DataBindingUtil.inflate<FragmentStationsBinding>(
            inflater, R.layout.fragment_stations, container, false

        ).apply {

            // Data Store For App Settings
            lifecycleScope.launch {
                // Collects the settings flow for as long as the fragment's lifecycleScope lives;
                // collectLatest cancels a closure call still running when a newer settings value
                // arrives.
                appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest(
                    StationsFragmentApplySettingsClosure(this@apply, this@StationsFragment)
                )
            }
        }
        // The adapter is built here only when the host is a TabBarActivity; otherwise it stays
        // null until stationSelected() builds one, and the safe calls skip it.
        stationsAdapter = tabBarActivity?.let { StationsAdapter(it, this) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bundle = Bundle()

        //  Restoring State Of Selected Station When App Restored
        val getStation = PrefsHelper.readString("saved_stream")
        bundle = Bundle()
        // A missing or empty saved station hides the whole header; stored JSON that parses to a
        // station shows that station and makes it the play button's target.
        if (!getStation.isNullOrEmpty()) {
            val selectedStation: Players? =
                Gson().fromJson(getStation, Players::class.java)
            if (selectedStation != null) {
                showStationHeader(selectedStation)
                players = selectedStation

            }

        } else {
            hideStationHeader()
        }

        // togglePlayer() only installs the click listener, and the play-status callback below
        // installs it again on each change.
        togglePlayer()

        tabBarActivity?.getPlayStatus()?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?,
                                           propertyId: Int) {
                togglePlayer()
            }
        })

        binding.tvStationTitle.setOnClickListener {
        }

        if (tabBarActivity != null) {
            // Restore the selected station position from the current media item
            val position = currentItem.getString("position")
            if (position != null) {
                stationSelected = position.toIntOrNull() ?: -1
                stationSelected()
            }
            else {
                stationSelected = -1
                stationSelected()
            }
        }

        // The view model is scoped to the activity, so its query is shared with the activity's
        // search bar; both are cleared here so the list opens unfiltered.
        searchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        searchViewModel.setQuery("")
        tabBarActivity?.searchView?.setQuery("", false)
        tabBarActivity?.searchView?.clearFocus()
        tabBarActivity?.searchView?.onActionViewCollapsed()

        // Each query change, including the empty one just set, rebuilds the list through
        // filterSectionModelData().
        searchViewModel.query.observe(viewLifecycleOwner, Observer {
            filterSectionModelData(it)
        })

        PlayerService.playerServiceInstance.isExoplayerOn.addOnPropertyChangedCallback(StationsFragmentExoplayerOnChangedClosure())
        tabBarActivity?.tabBarViewModel?.showSearchBar?.postValue(true)
    }

    /**
     * Matching is a case-insensitive substring test on the station name with Locale.ROOT, so "fm"
     * finds "Kool FM". An empty query shows the full list, and a query with no match shows a "Not
     * found" toast and then falls back to the full list. Every path passes -1, so no row is
     * highlighted.
     */
    private fun filterSectionModelData(filteredText: String) {
        var adapterModels: List<SectionedModel>
        if (!TextUtils.isEmpty(filteredText)) {
            Log.e("Executed" ,"filtered ok")
            val filterResults = filteredPlayLists.filter { it.name
                .lowercase(Locale.ROOT)
                .contains(filteredText.lowercase(Locale.ROOT)) }

            if (filterResults.isNullOrEmpty()) {
                Toast.makeText(requireContext(),"Not found",Toast.LENGTH_SHORT).show()
                stationsAdapter?.setPlaylistsAdapter(divideItemsWithSections(filteredPlayLists),-1)
                binding.listStations.adapter = stationsAdapter
                return

            } else {
                // divideItemsWithSections() adds one model per station, so three matching stations
                // give three rows.
                adapterModels = divideItemsWithSections(filterResults)
                if (adapterModels.isNotEmpty()) {
                    stationsAdapter?.setPlaylistsAdapter(adapterModels,-1)
                    binding.listStations.adapter = stationsAdapter
                }
            }
        } else {
            stationsAdapter?.setPlaylistsAdapter(divideItemsWithSections(filteredPlayLists),-1)
        }
        binding.listStations.adapter = stationsAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The song request starts in onCreate, before any view exists, so its callbacks use only
        // the activity.
        callAPI()
    }

    /**
     * Fills the header from an episode. The image loads only when a URL is present, and the
     * duration gets " ago" appended, so "5 min" becomes "5 min ago". Any exception is logged
     * instead of thrown.
     */
    private fun setLatestStationData(episodeData: Podcast?) {
        if (episodeData != null) try {
            if (!episodeData.mainImageUrl.isNullOrEmpty()) {
                Picasso.get().load(episodeData.mainImageUrl).into(
                    binding.imgStation
                )
            }
            binding.tvStationTitle.text = episodeData.title
            binding.tvDescription.text = episodeData.duration + " ago"
        } catch (e: Exception) {
            Log.e("Crash======> ", e.toString())
        }
    }

    private fun hideStationHeader() {
        binding.imgStation.visibility = View.GONE
        binding.btStart.visibility = View.GONE
        binding.loutNowPlaying.visibility = View.GONE
        binding.tvDescription.visibility = View.GONE
        binding.tvStationTitle.visibility = View.GONE
    }

    /**
     * Shows all five header views and the station name. Without a station logo, the image is
     * cleared and the app's main logo is loaded instead, with left padding from ptToPx(12).
     */
    private fun showStationHeader(station: Players) {
        binding.imgStation.visibility = View.VISIBLE
        binding.btStart.visibility = View.VISIBLE
        binding.loutNowPlaying.visibility = View.VISIBLE
        binding.tvDescription.visibility = View.VISIBLE
        binding.tvStationTitle.visibility = View.VISIBLE

        binding.tvStationTitle.text = station.name
        if (!TextUtils.isEmpty(station.logo)) {
            Picasso.get().load(station.logo).into(binding.imgStation)
        } else {
            binding.imgStation.setImageResource(0)
            binding.imgStation.setPadding(ptToPx(12), 0, 0, 0)
            Picasso.get().load(SettingsDataManager.mainData?.logo)
                .into(binding.imgStation)
        }
    }

    private fun ptToPx(pt: Int): Int {
        return pt * 1
    }

    /**
     * Rebuilds the station list and highlights the playing row. The index is searched only while
     * the service reports buffering or playing and the current item is a radio item; otherwise
     * stationSelected keeps its incoming value. The index is a position in the list sorted by
     * StationsFragmentStationOrderClosure.
     */
    private fun stationSelected() {
        try {
            val stationList: List<Players>? = SettingsDataManager.mainData?.players
            val playlists: List<Players>? =
                stationList?.toList()?.sortedWith(StationsFragmentStationOrderClosure<Players>())

            playlists?.forEachIndexed { itemIndex, item ->

                if (item == PlayerService.playerServiceInstance.playStation) {
                    if (tabBarActivity?.mediaServiceConnection?.playbackState?.value?.let { state ->
                            state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING
                        } == true)  {
                        if (currentItem?.description?.mediaId == "Radio Details") {
                            stationSelected = itemIndex
                            PlayerApp.appInstance.stationSelected = itemIndex
                            Log.e("Executed" ,"stationSelected $itemIndex")
                        }
                    }
                }
            }

            // The unsorted settings list is kept as the source for later search filtering and
            // regrouping.
            filteredPlayLists = (stationList as MutableList<Players>?) ?: ArrayList()
            filteredSectionModels = divideItemsWithSections(filteredPlayLists)

            //Checking for empty playlist
            if (playlists != null && playlists.isNotEmpty()) {
                binding.listStations.setHasFixedSize(true)
                binding.listStations.layoutManager = LinearLayoutManager(tabBarActivity)

                tabBarActivity?.let { activity ->
                    Log.e("Executed" ,"ok")
                    // A new adapter replaces the old one on each non-empty rebuild and receives
                    // the current highlighted index.
                    stationsAdapter = StationsAdapter (
                        activity,
                        this
                    )
                }
                stationsAdapter?.setPlaylistsAdapter(filteredSectionModels,stationSelected)
                binding.listStations.adapter = stationsAdapter
            }

        } catch (e: java.lang.Exception) {
            // Any exception while building the list is only logged.
            Log.d("CRASH", e.toString())
        }
    }

    /**
     * Installs the play/pause listener. When play is chosen, one of three routes is taken. After a
     * finished preroll, it plays the saved station from "saved_stream". With a blank preroll unit,
     * it plays the station in players. Otherwise it launches a preroll closure with players on the
     * IO dispatcher.
     */
    private fun togglePlayer() {
        binding.btStart.setOnClickListener {

            // A press plays only when the player reports not playing and the current item is not
            // an episode. If the service or player is null, isPlaying == false evaluates to false,
            // so the press takes the pause branch.
            if (mediaService?.playerHolder?.player?.isPlaying == false &&  currentItem?.description?.mediaId !=  "Episode Details") {
                bundle.putString("item_id", "button")
                Util.logFirebaseEvent("stream_play", requireContext(), bundle)
                bundle = Bundle()

                if (PlayerApp.appInstance.isPrerollDone == true) {

                    val getStation = PrefsHelper.readString("saved_stream")
                    bundle = Bundle()
                    if (getStation != null) {
                        if (getStation.isNotEmpty()) {
                            val gson = Gson()
                            val selectedStation: Players? =
                                gson.fromJson(getStation, Players::class.java)
                            if (selectedStation != null) {

                                tabBarActivity?.playByMediaId("Radio Details", selectedStation, stationSelected)
                            }
                        }
                    }

                } else {
                    // A null preroll unit makes isBlank() == true false, so it takes the preroll
                    // route, the same as a non-blank unit.
                    if (SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll?.isBlank() == true
                        && PlayerApp.appInstance.isPrerollDone != true) {

                        if (players != null) {
                            tabBarActivity?.playByMediaId("Radio Details", this.players!!,
                                stationSelected)
                        }
                    }
                    else  {
                        players?.let { player ->
                            CoroutineScope(Dispatchers.IO).launch(
                                block = StationsFragmentPlayWithPrerollClosure(this@StationsFragment, player)
                            )
                        }

                    }
                }
                // The pause icon is set right after the play request, without waiting for the
                // playback state; onResume's observer sets it back to play on stop or pause.
                binding.btStart.icon = ContextCompat.getDrawable(requireContext(),
                    com.renlelix.common.R.drawable.exo_icon_pause
                )
            } else {
                bundle.putString("item_id", "button")
                Util.logFirebaseEvent("stream_pause", requireContext(), bundle)
                mediaService?.playerHolder?.pausePlaying()
                binding.btStart.icon = ContextCompat.getDrawable(requireContext(),
                    com.renlelix.common.R.drawable.exo_icon_play
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tabBarActivity?.hideBackButton()
    }

    override
    /**
     * Playback state drives the button and the selection. Stopped or paused radio resets both
     * selections to -1 and rebuilds the list without a highlight. Playing radio that matches the
     * saved station sets the pause icon, shows the header and rebuilds the highlight, while other
     * playing radio clears only the app-wide selection.
     */
    fun onResume() {
        // The view keeps the observer of an earlier resume: it is replaced, not added again
        tabBarActivity?.mediaServiceConnection?.playbackState?.removeObservers(viewLifecycleOwner)
        tabBarActivity?.mediaServiceConnection?.playbackState?.observe(viewLifecycleOwner) { state ->
            when (state.state) {
                PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED -> {
                    if (currentItem?.description?.mediaId != "Episode Details") {
                        togglePlayerButtons(false)
                        PlayerApp.appInstance.stationSelected = -1
                        stationSelected = -1
                        stationSelected()
                    }
                }
                PlaybackStateCompat.STATE_PLAYING -> {
                    if (currentItem?.description?.mediaId == "Episode Details") {
                        PlayerApp.appInstance.stationSelected = -1
                    } else {
                        // Get Selected Station
                        val getStation = PrefsHelper.readString("saved_stream")
                        val selectedStation: Players? = Gson().fromJson(getStation, Players::class.java)
                        // The id comes from the current item's "player_id", falling back to
                        // currentPlayerId. It is compared as a string with the saved station's id,
                        // so "42" matches an id of 42.
                        val stationId = currentItem.getString("player_id") ?: currentPlayerId.value
                        Log.e("currentStation", "$stationId -- ${selectedStation?.id}")
                        if (selectedStation != null && stationId == selectedStation.id.toString()) {
                                togglePlayerButtons(true)
                                // Show the header of the station that is currently playing
                                PlayerService.playerServiceInstance.playStation?.let { showStationHeader(it) }
                                stationSelected()


                            }
                        else {
                            PlayerApp.appInstance.stationSelected = -1
                        }
                    }

                }

            }

        }

        super.onResume()
    }

    override fun onDestroyView() {
        // Unbinding removes the data binding's listeners from the views before the view is
        // destroyed.
        binding.unbind()
        super.onDestroyView()
    }

    /**
     * true shows the pause icon for a playing stream, and false shows the play icon.
     */
    private fun togglePlayerButtons(state: Boolean) {

        if (!state) {
            binding.btStart.icon = ContextCompat.getDrawable(requireContext(),
                com.renlelix.common.R.drawable.exo_icon_play
            )
        } else {
            binding.btStart.icon = ContextCompat.getDrawable(requireContext(),
                com.renlelix.common.R.drawable.exo_icon_pause
            )
        }
    }

    /**
     * Requests the song list for the first station in the settings data, using the account id from
     * resources; a failure shows its message as a toast.
     */
    private fun callAPI() {
        val accountId: String = getString(R.string.ActualID)
        val apiInterfaceSongs = ServiceBuilder.buildService(APIInterface::class.java, 1)
        val call = apiInterfaceSongs.getSongs(accountId, SettingsDataManager.mainData?.players?.get(0)?.id.toString())
        call.enqueue(object : Callback<List<SongData>> {
            override fun onResponse(call: Call<List<SongData>>, response: Response<List<SongData>>) {
                response.body()?.isEmpty()
            }

            override fun onFailure(call: Call<List<SongData>>, t: Throwable) {
                Toast.makeText(tabBarActivity, t.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Called by the adapter when a row is tapped. It always updates the header and saves the
     * station as the last one selected. It persists the station, posts its id and refreshes the
     * song lists only when its id differs from currentPlayerId, so tapping the current station
     * again changes only the header and that save.
     */
    override fun selected(station: Players, position: Int) {

        binding.tvStationTitle.text = station.name
        binding.tvDescription.text = station.genre

        // Set Station Logo
        Glide
            .with(requireContext())
            .load(station.logo)
            .override(150, 150)
            .into(binding.imgStation)

        // The bar logo is chosen in this order: the station's branding-bar logo, loaded straight
        // into the bar image; else the station logo; else the app bar logo; else the main logo.
        // The last three are saved to the activity's data store.
        if (!station.logoAppBrandingBar.isNullOrEmpty())  {

            Glide
                .with(requireContext())
                .load(station.logoAppBrandingBar)
                .override(150, 150)
                .into(tabBarActivity?.activityTabbarBottomCustomBinding?.imageLogo!!)
        } else {
            if (station.logo.isNotEmpty()) {
                lifecycleScope.launch {
                    tabBarActivity?.getDataStoreManager()?.saveLogoToDataStore(station.logo)
                }
            }
            else {
                if (SettingsDataManager.appData?.appBarBarLogo?.isNotEmpty() == true) {
                    SettingsDataManager.appData?.appBarBarLogo?.let { appBarLogo ->
                        lifecycleScope.launch {
                            tabBarActivity?.getDataStoreManager()?.saveLogoToDataStore(appBarLogo)
                        }
                    }
                }
                else {
                    SettingsDataManager.mainData?.logo?.let { mainLogo ->
                        lifecycleScope.launch {
                            tabBarActivity?.getDataStoreManager()?.saveLogoToDataStore(mainLogo)
                        }
                    }

                }

            }


        }

        // The last selected station is stored as JSON in the user preferences data store,
        // separately from the "saved_stream" copy below.
        lifecycleScope.launch {
            UserPreferencesDataStoreManager(requireContext()).
            saveLastStationSelected(Gson().toJson(station))
        }

        if  (currentPlayerId.value != station.id.toString()) {
            val gson = Gson()
            // onViewCreated, the play button and onResume later read this "saved_stream" entry
            // back.
            PrefsHelper.write("saved_stream", gson.toJson(station))
            SettingsDataManager.setPlayerData(station)

            this.players = station

            // postValue delivers the value later on the main thread, so currentPlayerId.value may
            // still hold the old id right after this call.
            currentPlayerId.postValue(station.id.toString())
            tabBarActivity?.tabBarViewModel?.refreshSongsList(station.id.toString())
            tabBarActivity?.tabBarViewModel?.updateMusicList()
        }
    }

    /**
     * Turns stations into sectioned rows, one per station, after sorting with
     * StationsFragmentSectionOrderClosure. A grouped station opens a section (true) the first time
     * its group appears and joins it (false) after that. With the sorted groups Rock, Rock, none,
     * none, the rows are Rock/true, Rock/false, ""/true, ""/false.
     */
    private fun divideItemsWithSections(stations: List<Players>): List<SectionedModel> {

        var itemOld: Players? = null
        // Records each group name already opened; the empty name is recorded too when ungrouped
        // rows open a section.
        val groupName = HashMap<String, Boolean>()
        sectionedPlayListModel.clear()


        for ((_, item) in stations.sortedWith(StationsFragmentSectionOrderClosure<Players>()).withIndex()) {

            // An ungrouped item right after a grouped one starts a new section
            if (item.group.isEmpty() && itemOld != null && !itemOld.group.isNullOrEmpty()) {
                groupName[item.group] = true
                sectionedPlayListModel.add(SectionedModel(item.group, true, item))
            }
            else if (item.group.isNotEmpty()) {
                // Only the first item of a group is marked as its section start
                if (groupName.isNotEmpty() && groupName.containsKey(item.group)) {
                    sectionedPlayListModel.add(SectionedModel(item.group, false, item))

                } else {
                    groupName[item.group] = true
                    sectionedPlayListModel.add(SectionedModel(item.group, true, item))
                }
            } else {
                // Ungrouped stations with no grouped station before them, such as at the start of
                // the list, get no section start.
                sectionedPlayListModel.add(SectionedModel("", false, item))
            }

            itemOld = item
        }

        return sectionedPlayListModel
    }

}
