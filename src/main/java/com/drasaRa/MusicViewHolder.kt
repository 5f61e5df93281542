/*
 * Binds one recently played track into a list row: title, artist, time-ago text, artwork, like and
 * dislike icons, and a like count. bindTo sets the plain fields on the main thread, then starts IO
 * coroutines that read the user's stored vote through the music DAO and pass results to closure
 * classes run on Dispatchers.Main. likeSong and disLikeSong are internal entry points that update
 * the count and icon state after a vote, sharing the same view fields and settings DataStore
 * manager. One settings collector job per holder is replaced on every bind.
 */
package com.drasaRa

import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.getMediaService
import com.renlelix.common.daos.MusicDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.RatingEnum
import com.renlelix.common.interfaces.LikeUnlikeTrack
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.Music
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * The two rating values are fixed per holder, so every row bound by it uses the same icon style;
 * only LIKE* values matter for ratingLike and DISLIKE* values for ratingDislike.
 */
class MusicViewHolder(parent: ViewGroup, val listener: LikeUnlikeTrack, val ratingLike: RatingEnum,val ratingDislike: RatingEnum)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(com.renlelix.common.R.layout.recent_list_item, parent, false)
) {

    internal val res: Resources = itemView.context.resources
    internal val songTitleTextView: TextView = itemView.findViewById(com.renlelix.common.R.id.tvSongTitle)
    private val imgSong: ImageView= itemView.findViewById(R.id.imgSong)
    internal val tvAlbumTitle: TextView= itemView.findViewById(com.renlelix.common.R.id.tvAlbumTitle)
    internal val tvTime: TextView = itemView.findViewById(R.id.tvTime)
    internal val tvLikes: TextView = itemView.findViewById(R.id.tvLikesCount)
    internal val imgLike: ImageView = itemView.findViewById(R.id.imgLike)
    internal val imgDisLike: ImageView = itemView.findViewById(R.id.imgDisLike)
    /**
     * Each holder builds its own manager from the parent's context; bindTo, likeSong and
     * disLikeSong all collect settings through it.
     */
    internal var appSettingsDataStoreManager: AppSettingsDataStoreManager =
        AppSettingsDataStoreManager(parent.context)
    /**
     * Kept so the next bind can cancel the previous collector before starting a new one, leaving
     * one settings collector per holder.
     */
    var settingsJob: Job? = null
    /**
     * Null when getMediaService() or its applicationContext is null, and then every vote lookup
     * below is skipped through the safe calls.
     */
    private val musicRepository: MusicDao? =
        getMediaService()?.applicationContext?.let {
            RenlelixDatabase.getDatabase(
                it, scope = CoroutineScope(
                    Dispatchers.IO
                )).musicDao()
    }
    fun bindTo(item: Music?) {
        songTitleTextView.text = item?.songName
        tvAlbumTitle.text = item?.artistName
        // A recycled row may still show the vote of the song it showed before
        imgLike.alpha = 1f
        imgDisLike.alpha = 1f
        // Any value outside the four LIKE cases falls to else and leaves the icon's visibility and
        // drawable as the previous bind left them.
        when (ratingLike) {
            RatingEnum.LIKEISTHUMBSUP -> {
                imgLike.visibility = View.VISIBLE
                imgLike.setImageDrawable(ContextCompat.getDrawable(imgLike.context, R.drawable.ic_thumb_up))
            }
            RatingEnum.LIKEISHEARTH -> {
                imgLike.visibility = View.VISIBLE
                imgLike.setImageDrawable(ContextCompat.getDrawable(imgLike.context, R.drawable.ic_cart_heart))
            }
            RatingEnum.LIKEISBOOKMARK -> {
                imgLike.visibility = View.VISIBLE
                imgLike.setImageDrawable(ContextCompat.getDrawable(imgLike.context, R.drawable.ic_bookmark))
            }
            RatingEnum.LIKEISDISABLED -> {
                imgLike.visibility = View.GONE
            }
            else -> {}
        }
        // Set dislike type
        when (ratingDislike) {
            RatingEnum.DISLIKEISTHUMBSDOWN -> {
                imgDisLike.visibility = View.VISIBLE
                imgDisLike.setImageDrawable(ContextCompat.getDrawable(imgLike.context, R.drawable.ic_thumb_down))
            }
            RatingEnum.DISLIKEISDISABLED -> {
                imgDisLike.visibility = View.GONE
            }
            else -> {}
        }

        CoroutineScope(Dispatchers.IO).launch {

            // Counts are shown only when both like and dislike are enabled; if either is disabled,
            // the hide-likes closure runs instead.
            if(ratingLike != RatingEnum.LIKEISDISABLED && ratingDislike != RatingEnum.DISLIKEISDISABLED){
                if (item != null && item.songId != null) {
                    val likedSong = musicRepository?.getLikedSong(item.songId ?: "0")
                    // Only votedbyme == 2 is taken as the user's own like and adds one. Example:
                    // upvotes 1 plus a stored like gives total 2, so the many-likes closure runs;
                    // upvotes 0 with no stored like gives 0, hiding the count. A negative total
                    // matches no branch and leaves the count untouched.
                    val votes = AtomicReference<Int?>(if (likedSong != null && likedSong.votedbyme == 2) 1 else 0)
                    val total = item.upvotes + (votes.get() ?: 0)
                    if(total == 1){
                        // An initial love before
                        withContext(Dispatchers.Main, MusicViewHolderShowOneLikeClosure(this@MusicViewHolder, item, votes))
                    }else if(total >= 2){
                        // Has been loved by others
                        withContext(Dispatchers.Main, MusicViewHolderShowLikesClosure(this@MusicViewHolder, item, votes))
                    }else if(total == 0){
                        // Nobody liked this track before
                        withContext(Dispatchers.Main, MusicViewHolderHideZeroLikesClosure(this@MusicViewHolder))
                    }
                }
            }else{
                // Ratings are disabled
                withContext(Dispatchers.Main, MusicViewHolderHideLikesClosure(this@MusicViewHolder))
            }

        }

        // Runs whether or not ratings are enabled; a null item or songId falls back to id "0".
        // votedbyme 1 marks the row as disliked and 2 as liked; any other value changes nothing.
        CoroutineScope(Dispatchers.IO).launch {
            musicRepository?.getLikedSong(item?.songId ?: "0")?.let {
                if(it.votedbyme == 1) {
                    withContext(Dispatchers.Main, MusicViewHolderShowDislikedClosure(this@MusicViewHolder))
                }else if (it.votedbyme == 2) {
                    withContext(Dispatchers.Main, MusicViewHolderShowLikedClosure(this@MusicViewHolder))
                }
            }
        }

        if(!TextUtils.isEmpty(item?.image)){

            // System display metrics give the device screen width in pixels, e.g. 1080, turning a
            // "100x100" segment in the artwork URL into "1080x1080".
            val displayMetrics = Resources.getSystem().displayMetrics
            val width = displayMetrics.widthPixels

            val imageUrl = item?.image?.replace("100x100","${width}x${width}")
            // The larger URL is still decoded at 150x150, and with both disk and memory caches off
            // each bind fetches the image again.
            Glide.with(imgSong.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(150, 150)
                .into(imgSong)
        }else{
            Glide.with(imgSong.context)
                .load(SettingsDataManager.mainData?.logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .skipMemoryCache(true)
                .into(imgSong)
        }

        // Each tap launches the send closure on IO with the item captured at bind time, which can
        // be null.
        imgLike.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch(block = MusicViewHolderSendLikeClosure(item, this@MusicViewHolder))
        }

        imgDisLike.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch(block = MusicViewHolderSendDislikeClosure(item, this@MusicViewHolder))
        }

        songTitleTextView.setOnClickListener {
            if (item != null) {
                listener.getTrackInfo(item)
            }
        }
        tvAlbumTitle.setOnClickListener {
            if (item != null) {
                listener.getTrackInfo(item)
            }
        }
        imgSong.setOnClickListener {
            if (item != null) {
                listener.getTrackInfo(item)
            }
        }
        // Null when the item or its lastPlayed is null, so a recycled row's old time text is
        // cleared.
        val realtime = item?.lastPlayed?.let { Util.calculateTimeAgo(it)?.trim() }

        tvTime.text = realtime
        // Cancelling first stops the previous bind's collector from still applying colours to this
        // recycled row.
        settingsJob?.cancel()
        settingsJob = CoroutineScope(Dispatchers.Main).launch {
            appSettingsDataStoreManager.getAppSettingsFromDataStore()
                .collectLatest(MusicViewHolderApplyTextColorClosure(this@MusicViewHolder))
        }
    }

    /**
     * Shows the count as upvotes + 1. Example: upvotes 0 gives 1 with an empty suffix; upvotes 4
     * gives 5 with "s"; upvotes -1 gives 0 and hides the label.
     */
    internal fun likeSong(item: Music) {
        if (item.upvotes + 1 == 0) {
            tvLikes.text = ""
            tvLikes.visibility = View.GONE
        } else if ((item.upvotes + 1) == 1) {
            tvLikes.text =
                res.getString(
                    com.renlelix.common.R.string.number_likes,
                    item.upvotes + 1, ""
                )
            tvLikes.visibility = View.VISIBLE
        } else {
            tvLikes.text =
                res.getString(
                    com.renlelix.common.R.string.number_likes,
                    item.upvotes + 1, "s"
                )
            tvLikes.visibility = View.VISIBLE
        }
        // Both buttons become unclickable and dislike is dimmed to mark that a like was cast;
        // bindTo resets alpha but not clickability.
        imgDisLike.isClickable = false
        imgLike.isClickable = false
        imgDisLike.alpha = 0.25f
        CoroutineScope(Dispatchers.IO).launch {
            appSettingsDataStoreManager.getAppSettingsFromDataStore()
                .collectLatest(MusicViewHolderTintLikeClosure(this@MusicViewHolder))
        }
    }

    /**
     * Only dims the like icon and disables both buttons; the like count is not changed here.
     */
    internal fun disLikeSong() {
        imgLike.alpha = 0.25f
        CoroutineScope(Dispatchers.IO).launch {
            appSettingsDataStoreManager.getAppSettingsFromDataStore()
                .collectLatest(MusicViewHolderDisLikeSongClosure(this@MusicViewHolder))
        }
        imgDisLike.isClickable = false
        imgLike.isClickable = false
    }
}
