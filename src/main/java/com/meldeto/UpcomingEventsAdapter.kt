/*
 * Shows a list of events in a RecyclerView, each row giving the event's date, location, title and
 * optional image. Each binding also starts a main-thread coroutine that follows the app settings
 * flow and recolors the row's three text views whenever the default text color is emitted. The job
 * is kept on the holder so that rebinding a recycled row stops the previous collector first.
 */
package com.meldeto

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.models.Event
import com.squareup.picasso.Picasso
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UpcomingEventsAdapter(
    private val mList: List<Event>,
    var mContext: Context
) : RecyclerView.Adapter<UpcomingEventsAdapter.ViewHolder>() {

    /**
     * Created once per adapter from the constructor context and shared by every row's settings
     * collector.
     */
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager =
        AppSettingsDataStoreManager(mContext)


    // create new views
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // inflates the layout_fragment_artist_details view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_fragment_artist_details, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {

        // takes the event at this position
        // and writes its date, location and title
        // to the text views
        val model = mList[position]
        // A blank start date gives an empty label instead of calling the date parser; the takeIf
        // calls below likewise turn an empty location or title into an empty string.
        holder.tvArtistDate.text =
            if (model.startDate.isNotEmpty()) Util.parseDatetoMMMd(model.startDate) else ""
        holder.tvArtistLoc.text =
            model.location.takeIf { it.isNotEmpty() } ?: ""
        holder.tvArtistName.text =
            model.title.takeIf { it.isNotEmpty() } ?: ""

        // Rows without an image URL skip loading, so a recycled row can keep the previous event's
        // picture.
        if (!TextUtils.isEmpty(model.image)) {
            Picasso.get().load(model.image)
                .into(holder.ivArtistImage)
        }
        // Cancels the collector from this holder's previous binding so only the current binding
        // recolors it.
        holder.settingsJob?.cancel()
        holder.settingsJob = CoroutineScope(Dispatchers.Main).launch {
            appSettingsDataStoreManager.getAppSettingsFromDataStore().collectLatest { appSettingsDataStore ->
                holder.tvArtistDate.setTextColor(Color.parseColor(appSettingsDataStore.generalDefaultTextColor))
                holder.tvArtistLoc.setTextColor(Color.parseColor(appSettingsDataStore.generalDefaultTextColor))
                holder.tvArtistName.setTextColor(Color.parseColor(appSettingsDataStore.generalDefaultTextColor))
            }
        }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        /**
         * Collector job of the latest binding; null until the holder is first bound.
         */
        var settingsJob: Job? = null
        val tvArtistDate: AppCompatTextView = itemView.findViewById(R.id.tvArtistDate)
        val tvArtistLoc: AppCompatTextView = itemView.findViewById(R.id.tvArtistLocation)
        val tvArtistName: AppCompatTextView = itemView.findViewById(R.id.tvArtistName)

        val ivArtistImage: AppCompatImageView =
            itemView.findViewById(com.renlelix.radiofmm.kbvbhd2.R.id.ivArtistImage)
    }

}
