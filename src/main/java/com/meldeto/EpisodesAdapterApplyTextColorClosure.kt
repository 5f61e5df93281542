/*
 * Flow collector of app settings: for each emitted value it switches to the main dispatcher and
 * gives the episode title, duration and time views the same default text colour. A string that
 * Color.parseColor cannot read throws out of emit.
 */
package com.meldeto

import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.AppSettings

// Applies the text colour of the app settings to the episode row.
internal class EpisodesAdapterApplyTextColorClosure(
    private val holder: EpisodesAdapter.MyViewHolder
) : FlowCollector<AppSettings> {

    override suspend fun emit(value: AppSettings) {
        withContext(Dispatchers.Main) {
            holder.tvEpisodeTitle.setTextColor(Color.parseColor(value.generalDefaultTextColor))
            holder.tvDuration.setTextColor(Color.parseColor(value.generalDefaultTextColor))
            holder.tvTime.setTextColor(Color.parseColor(value.generalDefaultTextColor))
        }
    }
}
