/*
 * Adapter that lists downloaded episodes and marks one row as the playing row through
 * mExpandedPosition. Play and pause taps are forwarded to ItemClickListener, flip that marker and
 * rebind the tapped row. setDownloadsAdapter copies in new data and a selected index. Each bind
 * also starts a coroutine that recolors the row's texts from app settings, cancelling the holder's
 * earlier one.
 */
package com.meldeto

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnonex.ui.tabbar.TabBarActivity
import com.bumptech.glide.Glide
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.roommodels.LocalEpisode
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DownloadsAdapter(
    private var mClickListener: ItemClickListener,
    var activity: TabBarActivity
) :
    RecyclerView.Adapter<DownloadsAdapter.MyViewHolder>() {
    private var downloadsList = mutableListOf<LocalEpisode>()
    private val bundle = Bundle()
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    /**
     * Index of the row shown with the pause icon; -1 means no row is playing.
     */
    private var mExpandedPosition = -1

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvEpisodeTitle: TextView = view.findViewById(com.renlelix.common.R.id.tvEpisodeTitle)
        var tvTime: TextView = view.findViewById(R.id.tvTime)
        var tvDuration: TextView = view.findViewById(com.renlelix.common.R.id.tvDuration)
        var image: ImageView = view.findViewById(R.id.imgSong)
        var imgPlay: ImageView = view.findViewById(R.id.imgPlay)
        var imgDownload: ImageView = view.findViewById(R.id.imgDownload)
        /**
         * Settings collection started by this holder's latest bind, kept so the next bind can
         * cancel it.
         */
        var settingsJob: Job? = null
    }

    // inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.renlelix.common.R.layout.download_list_item, parent, false)
        return MyViewHolder(view)
    }

    // binds the data to the TextView in each cell
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentProgram = downloadsList[position]
        // A new settings manager is created on every bind and replaces the field.
        appSettingsDataStoreManager = AppSettingsDataStoreManager(activity)

        // Captured at bind time, so the click listener below acts on this value until the row is
        // rebound by notifyItemChanged.
        val isExpanded = (position == mExpandedPosition)

        if (isExpanded)
            holder.imgPlay.setImageResource(com.renlelix.common.R.mipmap.pause)
        else
            holder.imgPlay.setImageResource(com.renlelix.common.R.mipmap.play)

        updateSongData(holder,currentProgram)


        // Example: with nothing playing, tapping row 3 calls playButtonPressed for row 3, sets
        // mExpandedPosition to 3 and rebinds it with the pause icon; tapping again pauses and
        // resets the marker to -1.
        holder.imgPlay.setOnClickListener {
            if (!isExpanded) {
                mClickListener.playButtonPressed(currentProgram,position)
                bundle.putString("item_id", "button")
                Util.logFirebaseEvent("podcast_play", holder.imgPlay.context, bundle)
                holder.imgPlay.setImageResource(com.renlelix.common.R.mipmap.pause)
            } else {
                bundle.putString("item_id", "button")
                Util.logFirebaseEvent("stream_pause", holder.imgPlay.context, bundle)
                mClickListener.pauseButtonPressed()
                holder.imgPlay.setImageResource(com.renlelix.common.R.mipmap.play)
            }
            mExpandedPosition = if (isExpanded) -1 else position
            // Only the tapped position is rebound here.
            notifyItemChanged(position)

        }

        // Cancelling first means a recycled holder runs only the collection for its current bind.
        holder.settingsJob?.cancel()
        holder.settingsJob = CoroutineScope(Dispatchers.Main).launch {
            appSettingsDataStoreManager?.let { dataStoreManagerData ->
                dataStoreManagerData.getAppSettingsFromDataStore()?.collectLatest {
                    holder.apply {
                        tvEpisodeTitle.setTextColor(Color.parseColor(it.generalDefaultTextColor))
                        tvDuration.setTextColor(Color.parseColor(it.generalDefaultTextColor))
                        tvTime.setTextColor(Color.parseColor(it.generalDefaultTextColor))
                    }
                }
            }
        }
    }


    private fun updateSongData(holder: MyViewHolder, currentProgram: LocalEpisode) {
        try {
            // An image is requested from Glide, at 150 by 150, only when the URL is non-empty.
            if (!TextUtils.isEmpty(currentProgram.image))
                Glide.with(holder.image.context).load(currentProgram.image)
                    .override(150, 150)
                    .into(holder.image)

            holder.tvEpisodeTitle.text = currentProgram.title
            // A duration without a colon is read as whole seconds, e.g. "185" goes to
            // getDurationsBySeconds(185); non-numeric text with no colon leaves the text null.
            holder.tvDuration.text = if (!currentProgram.duration.contains(":"))
                currentProgram.duration.toIntOrNull()?.let { Util.getDurationsBySeconds(it) }
            else
                Util.getDuration(currentProgram.duration)

            val pubDate = currentProgram.pubDate
            // Month abbreviation, two-digit day and four-digit year in the default locale.
            val simpDate = SimpleDateFormat("MMM dd, yyyy")
            holder.tvTime.text = simpDate.format(pubDate)

            holder.imgDownload.setImageResource(com.renlelix.common.R.drawable.ic_check_underline_2x)
        } catch (e: Exception) {
            Log.e("Crash======> ", "" + e.toString())
        }
    }

    fun setDownloadsAdapter(data: List<LocalEpisode>, podcastSelected: Int) {
        // The marker is set even when the list is unchanged.
        mExpandedPosition = podcastSelected
        // List equality compares elements, so identical contents skip the copy; only the selected
        // row is notified here.
        if (downloadsList != data) {
            downloadsList.clear()
            downloadsList.addAll(data)
        }
        if(podcastSelected!=-1)
            notifyItemChanged(podcastSelected)
    }

    // total number of cells

    override fun getItemCount(): Int {
        return downloadsList.size
    }

    /**
     * Implemented by the screen that owns the adapter; playButtonPressed receives the tapped
     * episode and its row index.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
        fun playButtonPressed(episode: LocalEpisode, position: Int)
        fun pauseButtonPressed()
    }

}
