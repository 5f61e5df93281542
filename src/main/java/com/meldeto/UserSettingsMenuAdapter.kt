/*
 * Shows settings entries in a RecyclerView, each row with a label and an icon, and passes row taps
 * to the listener. While a row is bound, a main-thread coroutine reads app settings from the data
 * store and applies the body font to its label. Rebinding a row cancels that row's previous
 * coroutine first.
 */
package com.meldeto

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.models.SettingsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class UserSettingsMenuAdapter(
    var mContext: Context,
    var settings: List<SettingsModel>,
    var listener: ItemClickListener
) : RecyclerView.Adapter<UserSettingsMenuAdapter.ViewHolder>() {

    var appSettingsDataStoreManager: AppSettingsDataStoreManager =
        AppSettingsDataStoreManager(mContext)

    /**
     * Stays -1 until a row is tapped, then holds the last tapped position.
     */
    var currentPosition = -1;

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var itemTitle: TextView = v.findViewById(R.id.tvLabel)
        var itemImage: ImageView = v.findViewById(R.id.imgIcon)
        /**
         * The row's font job, kept so a later bind can cancel it.
         */
        var settingsJob: Job? = null

    }

    interface ItemClickListener {
        fun onItemUserClick(label: String?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = settings[position]
        // Without this cancel, a recycled row would keep older collectors running and could apply
        // fonts for settings it no longer shows.
        holder.settingsJob?.cancel()
        holder.settingsJob = CoroutineScope(Dispatchers.Main).launch {
            // collectLatest reapplies the font each time the stored settings emit.
            appSettingsDataStoreManager.getAppSettingsFromDataStore().collectLatest { appSettings ->
                try {
                    // If creating the font throws, the label keeps its current typeface.
                    holder.itemTitle.typeface = TextFontEnum.create(appSettings.generalBodyFont, mContext)
                } catch (e: Exception) {
                    print(e.printStackTrace())
                }
            }
        }

        holder.itemTitle.text = item.name
        holder.itemImage.setImageDrawable(item.icon)


        holder.itemView.setOnClickListener() {
            // Reports the position captured when the row was bound.
            listener.onItemUserClick(item.name, position);
            currentPosition = position
        }
    }

    override fun getItemCount(): Int {
        return settings.size
    }


}
