/*
 * Shows a list of FileModel entries in a RecyclerView, with a thumbnail, title and category per
 * row, and passes row taps to an ItemClickListener. Data enters through setPodsAdapter, which
 * replaces the contents of podcastList. onBindViewHolder then fills each row and starts a
 * main-thread coroutine that recolors its texts from the stored app settings. Each holder keeps
 * that coroutine's Job, so rebinding cancels the previous collection. setPodsAdapter does not
 * notify the adapter, so a notify call must follow it before rows change.
 */
package com.meldeto

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.models.FileModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PodsAdapter(
    var listener: ItemClickListener,
    var mContext: Context
) : RecyclerView.Adapter<PodsAdapter.MyViewHolder>() {
    var podcastList: MutableList<FileModel> = arrayListOf()
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    /**
     * Holds the podcastSelected value from setPodsAdapter; it is -1 until that is called.
     */
    private var mExpandedPosition = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.pods_list_item,
            parent,
            false
        )
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentProgram = podcastList[position]
        appSettingsDataStoreManager = AppSettingsDataStoreManager(mContext)
        updateSongData(holder, currentProgram)

        // Cancelling first stops a recycled holder from building up one live settings collector
        // per bind.
        holder.settingsJob?.cancel()
        holder.settingsJob = CoroutineScope(Dispatchers.Main).launch {
            // collectLatest keeps running while the flow emits, so later settings changes recolor
            // the row again; Color.parseColor throws on a malformed color string.
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appSettings ->

                holder.tvFeedTitle.setTextColor(Color.parseColor(appSettings.generalDefaultTextColor))
                holder.tvFeedCategory.setTextColor(Color.parseColor(appSettings.generalDefaultTextColor))

            }
        }
    }

    private fun updateSongData(
        holder: MyViewHolder,
        currentProgram: FileModel
    ) {
        try {
            //Set Thumbnail Image
            val thumbImage = currentProgram.channel?.image?.href
            // TextUtils.isEmpty is true for both null and "", so the url field is the fallback;
            // when both are empty, no load is issued and the ImageView keeps whatever it showed.
            if (!TextUtils.isEmpty(thumbImage)) {
                // Decodes at 150x150 and skips both disk and memory caches, so every bind fetches
                // the image again.
                Glide.with(holder.image.context).load(thumbImage)
                    .override(
                        150,
                        150
                    ).diskCacheStrategy(
                        DiskCacheStrategy.NONE
                    ).skipMemoryCache(true).into(holder.image)
            } else {
                val url = currentProgram.channel?.image?.url
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(holder.image.context)
                        .load(url)
                        .override(150, 150)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(holder.image)
                }
            }

            holder.tvFeedTitle.text = currentProgram.channel?.title
            holder.tvFeedCategory.text = currentProgram.channel?.categoryType
        } catch (e: Exception) {
            // Any exception is only logged, so the row may be left partly filled.
            Log.e("Crash======> ", "$e")
        }
    }

    fun setPodsAdapter(data: List<FileModel>, podcastSelected: Int) {
        this.mExpandedPosition = podcastSelected
        // The list instance is kept and refilled in place rather than replaced.
        if (podcastList.size > 0) {
            podcastList.clear()
        }
        podcastList.addAll(data)
    }

    override fun getItemCount(): Int {
        return podcastList.size
    }

    interface ItemClickListener {
        fun onItemClick(positions: Int)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvFeedTitle: TextView = view.findViewById(R.id.tvFeedTitle)
        var tvFeedCategory: TextView = view.findViewById(R.id.tvFeedCategory)
        var image: ImageView = view.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.imgSong)
        var settingsJob: Job? = null

        init {
            // layoutPosition is read at tap time, so it reflects the row's current layout place,
            // not the position it was bound at.
            view.setOnClickListener { listener.onItemClick(layoutPosition) }
        }
    }

}
