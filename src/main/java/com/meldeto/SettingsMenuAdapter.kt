/*
 * Shows settings entries as rows with a label and icon, and reports row taps to a supplied
 * listener. Each bind starts a coroutine that collects the app settings flow and applies the
 * stored body font to the label on the main thread. A tap passes the row's name and bound position
 * to the listener, then records that position.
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class SettingsMenuAdapter(
    var mContext: Context,
    var settings: List<SettingsModel>,
    var listener: ItemClickListener

) :
    RecyclerView.Adapter<SettingsMenuAdapter.ViewHolder?>() {
    var appSettingsDataStoreManager = AppSettingsDataStoreManager(mContext)
    /**
     * Stays -1 until a row is tapped, then holds the position of the last tapped row.
     */
    var currentPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.settings_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is used as a direct index, so it must lie between 0 and settings.size - 1.
        val mData = settings[position]
        // apply the configured body font to the label whenever the app settings change
        CoroutineScope(Dispatchers.IO).launch {
            // With collectLatest, a new settings emission cancels any unfinished handling of the
            // previous one.
            appSettingsDataStoreManager.getAppSettingsFromDataStore().collectLatest {
                try {

                    // Views may only be changed on the main thread, so the font is applied there.
                    withContext(Dispatchers.Main) {
                        holder.itemTitle.typeface = TextFontEnum.create(it.generalBodyFont,
                            mContext)
                    }
                } catch (e: Exception) {
                    // Errors while creating or applying the font are printed, and collection keeps
                    // going.
                    print(e.printStackTrace())
                }

            }

        }
        holder.itemTitle.setText(mData.name)
        holder.itemImage.setImageDrawable(mData.icon)
        holder.itemView.setOnClickListener {
            // The name and position are the ones captured when this row was bound.
            listener.onItemClick(
                mData.name,
                position
            )
            currentPosition = position
        }
    }

    override fun getItemCount(): Int {
        return settings.size
    }

    inner class ViewHolder(v: View) :
        RecyclerView.ViewHolder(
            v
        ) {
        /**
         * Both ids must exist in settings_list_item with these view types, or the casts throw.
         */
        var itemTitle: TextView = v.findViewById<View>(R.id.tvLabel) as TextView
        var itemImage: ImageView = v.findViewById<View>(R.id.imgIcon) as ImageView


    }

    interface ItemClickListener {
        fun onItemClick(
            label: String?,
            position: Int
        )
    }
}
