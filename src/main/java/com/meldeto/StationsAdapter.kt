/*
 * Binds a sectioned list of radio stations to rows that show a header, genre, name, logo and a
 * play/pause button, and sends row taps to a station detail screen or a song screen.
 * setPlaylistsAdapter fills the list and sets which position counts as playing. A play tap either
 * starts the station directly or launches a pre-roll ad coroutine first. It then records the
 * station on the player service, in app state and in preferences. The play button's tag holds the
 * id of the icon it shows, and the click handler reads it to choose between play and pause.
 */
package com.meldeto

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.PlayerApp
import com.welnonex.ui.tabbar.TabBarActivity
import com.bumptech.glide.Glide
import com.zalnevan.ui.music.MusicFragment
import com.zalnevan.ui.stationInfo.StationInformationFragment
import com.google.gson.Gson
import com.eldetec.AppSettingsDataStoreManager
import com.services.PlayerService
import com.renlelix.common.R
import com.renlelix.common.getMediaService
import com.renlelix.common.models.Players
import com.renlelix.common.models.SectionedModel
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.streamCustomization.PrefsHelper
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StationsAdapter(
    var activity: TabBarActivity, var selectedListener: SelectedStation?
) : RecyclerView.Adapter<StationsAdapter.MyViewHolder>() {
    /**
     * Row treated as the playing one, where -1 means none; it is set by setPlaylistsAdapter and by
     * play taps, and compared with the bound position to pick the pause icon.
     */
    private var mExpandedPosition: Int = -1
    private var sectionedPlayListModel: MutableList<SectionedModel> = ArrayList()
    private val bundle = Bundle()
    private var appSettingsDataStoreManager = AppSettingsDataStoreManager(activity)
    /**
     * Adapter-wide flag that limits the fallback "other stations" header to one row.
     */
    private var isSetFirstOtherHeader: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.station_list_item, parent, false)
        return MyViewHolder(view)
    }

    /**
     * On bind event of this adapter is just do data binding to recycler view list station
     * item.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val sectionModel = sectionedPlayListModel[position]
        val station = sectionModel.data
        if (sectionModel.isHeaderShown) {
            holder.tvHeader.visibility = View.VISIBLE
            holder.tvHeader.text = sectionModel.headerText
            holder.divider.visibility = View.GONE
        } else {
            holder.tvHeader.visibility = View.GONE
        }
        // The first row bound without a group gets the "other stations" header even when its model
        // has none; once the flag is set it stays true for the adapter's lifetime.
        if (station.group.isEmpty() && !isSetFirstOtherHeader) {
            holder.divider.visibility = View.GONE
            holder.tvHeader.visibility = View.VISIBLE
            holder.tvHeader.text = activity.getString(R.string.other_station_header)
            isSetFirstOtherHeader = true
        }
        holder.tvGenre.text = station.genre
        holder.tvTitle.text = station.name

        // Pause shows only when the name matches the service's current station and this row is
        // mExpandedPosition; e.g. with mExpandedPosition 3, the playing station at row 3 shows
        // pause, but an entry with the same name at row 5 shows play.
        if (station.name == PlayerService.playerServiceInstance.playStation?.name && mExpandedPosition == position) {
            // The tag stores the icon id so the click handler can tell which state the button is
            // in.
            holder.imgPlay.tag = R.mipmap.pause
            holder.imgPlay.setImageResource(R.mipmap.pause)
        } else {
            holder.imgPlay.tag = R.mipmap.play
            holder.imgPlay.setImageResource(R.mipmap.play)
        }

        if (!TextUtils.isEmpty(station.logo)) {
            Glide.with(holder.stationImage.context).load(station.logo).fitCenter().override(150, 150)
                .into(holder.stationImage)
        } else {
            // Without a station logo, the app-wide logo from the main data is loaded and padded.
            Glide.with(holder.stationImage.context).load(SettingsDataManager.mainData?.logo).fitCenter()
                .override(150, 150).into(holder.stationImage)
            // ptToPx returns its argument times one, so the padding is 4 px on each side.
            val border = ptToPx(4)
            holder.stationImage.setPadding(border, border, border, border)
        }

        holder.imgPlay.setOnClickListener {
            // A tag equal to the play icon means this row is idle, so the tap starts playback; any
            // other tag means pause.
            if ((holder.imgPlay.tag.toString()).toInt() == R.mipmap.play) {
                // This is display pre-roll ad in app when user click on any station for play
                // it.
                selectedListener?.selected(station, position)
                // The pre-roll path applies only when an ad unit is configured and the pre-roll
                // has not yet run, and it also needs at least one Android stream, otherwise
                // nothing is launched here; without an ad unit the activity plays the station at
                // once.
                if (!SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll.isNullOrBlank() && !PlayerApp.appInstance.isPrerollDone) {
                    if (station.streams.android.isNotEmpty()) {
                        CoroutineScope(Dispatchers.IO).launch(
                            block = StationsAdapterPlayWithPrerollClosure(this@StationsAdapter, station)
                        )
                    }
                } else {
                    activity.playByMediaId("Radio Details", station)
                    PlayerApp.appInstance.stationSelected = position
                }
                selectedListener?.selected(station, position)
                PlayerService.playerServiceInstance.playStation = station
                bundle.putString("item_id", "button")
                /*Analytic event for firebase console*/
                Util.logFirebaseEvent("stream_play", holder.imgPlay.context, bundle)
                holder.imgPlay.setImageResource(R.mipmap.pause)
                holder.imgPlay.tag = R.mipmap.pause
                // If another row was playing, e.g. row 2 before row 5 is tapped, row 2 is rebound
                // after mExpandedPosition becomes 5 below, so its position check fails and it
                // shows play again.
                if (mExpandedPosition != -1 && mExpandedPosition != position) {
                    notifyItemChanged(mExpandedPosition)
                }
                if (mExpandedPosition != position) {
                    mExpandedPosition = position
                }
                PlayerApp.appInstance.stationSelected = position
                // Persists the tapped station as JSON under saved_stream.
                PrefsHelper.write("saved_stream", Gson().toJson(station))
            } else {
                bundle.putString("item_id", "button")
                /*Analytic event for firebase console*/
                Util.logFirebaseEvent("stream_pause", holder.imgPlay.context, bundle)
                // Pauses through the media service only when one is available; the icon switches
                // to play either way.
                getMediaService()?.playerHolder?.pausePlaying()
                holder.imgPlay.setImageResource(R.mipmap.play)
                holder.imgPlay.tag = R.mipmap.play
            }
        }
        /**
         * Just bind onclick event on click of station logo or station row.
         * Opens the station's songs when it has some, else the station detail ui.
         */
        val clickEvent = View.OnClickListener {
            // An empty song list or a blank now-playing URL opens the info screen; a null song
            // list with an npUrl set compares as not true and goes to MusicFragment, which gets
            // the station id as a string.
            if (activity.tabBarViewModel?.currentSongsList?.value?.isEmpty() == true || sectionModel.data.npUrl.isNullOrBlank()) {
                activity.showBackButton()
                activity.replaceFragment(StationInformationFragment())
                PlayerService.playerServiceInstance.stationInfo = station
            } else {
                activity.showBackButton()
                activity.replaceFragment(
                    MusicFragment()
                        .apply {
                            arguments = Bundle().apply {
                                putBoolean("isFromStation", true)
                                putString("stationId", station.id.toString())
                            }
                        }
                )
                // Set in both branches, so stationInfo always holds the last tapped station.
                PlayerService.playerServiceInstance.stationInfo = station
            }
        }
        holder.stationImage.setOnClickListener(clickEvent)
        holder.itemView.setOnClickListener(clickEvent)

        // Each bind launches an IO coroutine that collects the app settings flow and passes each
        // latest value to StationsAdapterApplyTextColorClosure for this holder.
        CoroutineScope(Dispatchers.IO).launch {
            appSettingsDataStoreManager.getAppSettingsFromDataStore()
                .collectLatest(StationsAdapterApplyTextColorClosure(holder))
        }
    }

    /**
     * Replaces the whole list, marks stationSelected as the playing row and notifies only that
     * position.
     */
    fun setPlaylistsAdapter(data: List<SectionedModel>, stationSelected: Int) {
        mExpandedPosition = stationSelected
        if (sectionedPlayListModel.isNotEmpty()) sectionedPlayListModel.clear()
        sectionedPlayListModel.addAll(data)
        notifyItemChanged(stationSelected)
    }

    /**
     * Returns total radio stations in the list.
     */
    override fun getItemCount(): Int {
        return sectionedPlayListModel.size
    }

    private fun ptToPx(pt: Int): Int {
        return pt * 1
    }

    /**
     * View holder of a station list item; it holds the item's views.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Title, image and divider ids come from the app module's R, the other views from the
         * common module's R.
         */
        var tvTitle: TextView = itemView.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.tvTitle)
        var tvGenre: TextView = itemView.findViewById(R.id.tvGenre)
        var stationImage: ImageView = itemView.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.imgStation)
        var imgPlay: ImageView = itemView.findViewById(R.id.imgStationPlay)
        var tvHeader: TextView = itemView.findViewById(R.id.tvHeader)
        var divider: View = itemView.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.divider)
    }

    /**
     * Lets the host learn the station and position chosen by a play tap; the adapter calls it
     * twice per play tap.
     */
    interface SelectedStation {
        fun selected(station: Players, position: Int)
    }
}
