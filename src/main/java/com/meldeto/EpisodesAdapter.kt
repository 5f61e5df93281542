/*
 * Lists podcast episodes in a RecyclerView, where each row shows artwork, title, duration and
 * date, plus play, download and detail actions. setEpisodesAdapter fills the list, the shared
 * image URL and the selected row; it does not notify the adapter itself. During binding, only the
 * row at mExpandedPosition reads the live playback state to choose its play or pause icon. Every
 * other row shows play. Download requests and download-status checks run as closure objects on
 * viewModelScope's IO dispatcher. Each holder keeps one Main-thread job that collects app settings
 * to apply text colour.
 */
package com.meldeto

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnonex.ui.tabbar.TabBarActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalnevan.ui.podcastDetails.PodcastDetailsFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.MoreMenuTypeEnum
import com.renlelix.common.getMediaService
import com.renlelix.common.models.ItemModel
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.utils.Util
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EpisodesAdapter(
    var listener: ItemClickListener,
    var activity: TabBarActivity,
    var viewModelScope: CoroutineScope

) :
    RecyclerView.Adapter<EpisodesAdapter.MyViewHolder>() {

    /**
     * A value of -1 means no row is expanded. This is the only row whose icon follows the media
     * session, and it is set by setEpisodesAdapter or by pressing play.
     */
    var mExpandedPosition = -1
    private var episodesPlayListModel: MutableList<ItemModel> = mutableListOf()
    /**
     * This is one artwork URL shared by every row. It loads thumbnails and is passed to
     * Util.replaceEmptyImageInObject before an episode leaves the adapter.
     */
    var imgUrl = ""
    var dataStoreManager = UserPreferencesDataStoreManager(activity)
    private val appSettingsDataStoreManager =
        AppSettingsDataStoreManager(activity)
    /**
     * This bundle is reused by every play and pause click, so ITEM_ID is overwritten each time
     * rather than accumulated.
     */
    private val bundle = Bundle()
    var podcastDao = RenlelixDatabase.getDatabase(activity, viewModelScope).podcastDao()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.episode_list_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = episodesPlayListModel[position]

        if (mExpandedPosition == position) {
            val mediaService = activity.mediaServiceConnection
            val playbackState = mediaService?.playbackState
            val playbackStateCompat = playbackState?.value

            // Buffering counts as playing, so a row that is still loading already shows pause.
            val isPlaying = if (playbackStateCompat != null) {
                (
                        playbackStateCompat.state == (PlaybackStateCompat.STATE_BUFFERING)
                            || playbackStateCompat.state == (PlaybackStateCompat.STATE_PLAYING))
            } else {
                false
            }
            if (isPlaying) {
                // The tag always mirrors the icon because the click handler reads the tag, not the
                // drawable, to decide whether to play or pause.
                holder.imgPlay.tag = R.mipmap.pause
                holder.imgPlay.setImageResource(R.mipmap.pause)
            } else {
                holder.imgPlay.tag = R.mipmap.play
                holder.imgPlay.setImageResource(R.mipmap.play)
            }
        } else {
            holder.imgPlay.tag = R.mipmap.play
            holder.imgPlay.setImageResource(R.mipmap.play)
        }

        updateSongData(holder, model)

        holder.imgDownload.setOnClickListener {
            viewModelScope.launch(
                Dispatchers.IO,
                block = EpisodesAdapterRequestDownloadClosure(this@EpisodesAdapter, holder, model, position)
            )
        }

        holder.imgPlay.setOnClickListener {
        // The tag holds the Int mipmap id set during binding, so the string round trip gives back
        // the same id to compare.
        if (holder.imgPlay.tag.toString().toInt() == R.mipmap.play) {
            listener.playButtonPressed(
                (Util.replaceEmptyImageInObject(imgUrl, model)),
                position
            )
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "button")
            Util.logFirebaseEvent("podcast_play", holder.imgPlay.context, bundle)
            holder.imgPlay.setImageResource(R.mipmap.pause)
            holder.imgPlay.tag = R.mipmap.pause
            // When playback moves to a new row, the old expanded row is rebound and falls back to
            // play. For example, if row 2 is expanded and play is pressed on row 5, row 2 is
            // notified and mExpandedPosition becomes 5.
            if (mExpandedPosition != -1 && mExpandedPosition != position) {
                notifyItemChanged(mExpandedPosition)
            }
            if (mExpandedPosition != position) {
                mExpandedPosition = position
            }

        } else if (holder.imgPlay.tag.toString().toInt() == R.mipmap.pause) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "button")
            Util.logFirebaseEvent("stream_pause", holder.imgPlay.context, bundle)
            // Pausing goes straight to the media service instead of the listener, and
            // mExpandedPosition stays the same.
            getMediaService()?.playerHolder?.pausePlaying()
            holder.imgPlay.setImageResource(R.mipmap.play)
            holder.imgPlay.tag = R.mipmap.play
        }
    }


        viewModelScope.launch(
            Dispatchers.IO,
            block = EpisodesAdapterShowDownloadStatusClosure(model, this, holder)
        )

        // Holders are recycled, so the previous collector is cancelled first to keep one settings
        // job per holder and avoid styling a reused view with stale work.
        holder.settingsJob?.cancel()
        holder.settingsJob = CoroutineScope(Dispatchers.Main).launch {
            appSettingsDataStoreManager.getAppSettingsFromDataStore()
                .collect(EpisodesAdapterApplyTextColorClosure(holder))
        }

        holder.itemView.setOnClickListener {
            val fragment = PodcastDetailsFragment()
            // This local bundle shadows the shared analytics bundle, so the detail arguments never
            // carry the ITEM_ID key.
            val bundle = Bundle()
            bundle.putSerializable(
                "episode",
                Util.replaceEmptyImageInObject(imgUrl, model)
            )
            fragment.arguments = bundle
            activity.showMenuOptions()
            activity.showBackButton()
            activity.tabBarViewModel?.showMoreMenuItems?.postValue(MoreMenuTypeEnum.DOWNLOAD)
            activity.addFragment(fragment)
        }

    }

    private fun updateSongData(holder: MyViewHolder, currentProgram: ItemModel) {

        // Artwork loads only when a URL exists and the view has no drawable yet, so a recycled
        // holder keeps the image it already shows. The image is sized 150x150 with both caches
        // bypassed.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (holder.image.drawable == null) {
                Glide.with(holder.image.context)
                    .load(imgUrl)
                    .override(150, 150)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.image)
            }
        }

        holder.tvEpisodeTitle.text = currentProgram.title

        // A duration containing a colon is treated as a formatted time. Otherwise it is read as
        // whole seconds, so "3600" goes to getDurationsBySeconds(3600), and a non-numeric value
        // sets the text to null.
        if (currentProgram.duration.contains(":")) {
            holder.tvDuration.text = Util.getDuration(currentProgram.duration)
        } else {
            holder.tvDuration.text = currentProgram.duration.toIntOrNull()
                ?.let { Util.getDurationsBySeconds(it) }
        }

        // When pubDate is null, tvTime is not touched, so a recycled holder can keep the previous
        // row's date.
        if (currentProgram.pubDate != null) {
            val sdf = SimpleDateFormat("MMM dd, yyyy")
            holder.tvTime.text = sdf.format(currentProgram.pubDate)
        }

    }

    /**
     * The contents are replaced in place, keeping the same list instance. The caller must notify
     * the adapter for the new rows to appear.
     */
    fun setEpisodesAdapter(data: List<ItemModel>, episodeSelected: Int, imageUrl: String) {
        mExpandedPosition = episodeSelected
        if (episodesPlayListModel.isNotEmpty()) episodesPlayListModel.clear()
        this.episodesPlayListModel.addAll(data)

        this.imgUrl = imageUrl
    }

    override fun getItemCount(): Int {
        return episodesPlayListModel.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvEpisodeTitle: TextView = view.findViewById(R.id.tvEpisodeTitle)

        var tvTime: TextView = view.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.tvTime)
        var tvDuration: TextView = view.findViewById(R.id.tvDuration)
        var image: ImageView = view.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.imgSong)
        var imgPlay: ImageView = view.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.imgPlay)
        var imgDownload: ImageView = view.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.imgDownload)
        /**
         * This job belongs to the holder so the next bind can cancel it.
         */
        var settingsJob: Job? = null
    }

    interface ItemClickListener {
        fun playButtonPressed(episode: ItemModel, position: Int)
        fun onDownloadEpisodeRequest(episode: ItemModel, position: Int)
        fun onItemClick(position: Int)
    }
}
