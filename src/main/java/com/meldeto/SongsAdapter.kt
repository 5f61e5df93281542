package com.meldeto

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.renlelix.common.enums.RatingEnum
import com.renlelix.common.interfaces.LikeUnlikeTrack
import com.renlelix.common.roommodels.Music
import com.drasaRa.MusicViewHolder

class SongsAdapter(  val listener: LikeUnlikeTrack,
                     val ratingLike: RatingEnum,
                     val ratingDislike: RatingEnum) : ListAdapter<Music, MusicViewHolder>(
    diffCallback
) {

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MusicViewHolder {
        return MusicViewHolder(parent, listener, ratingLike, ratingDislike)
    }

    companion object {
        /**
         * Tells the ListAdapter how to compute list differences: tracks are treated as the
         * same item when their last-played times match, and as having the same contents when
         * their song ids match.
         *
         * @see DiffUtil
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Music>() {
            override fun areItemsTheSame(
                oldItem: Music, newItem: Music
            ) = oldItem.lastPlayed == newItem.lastPlayed

            override fun areContentsTheSame(
                oldItem: Music, newItem: Music
            ) = oldItem.songId == newItem.songId
        }


        fun getDiffCallback()=diffCallback

    }
}
