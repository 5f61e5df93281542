/*
 * Acts as a suspend callback that gives a StationsAdapter row's header, title and genre text the
 * general default text color of each AppSettings it receives.
 */
package com.meldeto

import android.graphics.Color
import unnamed.AppSettings

internal class StationsAdapterApplyTextColorClosure(
    private val holder: StationsAdapter.MyViewHolder
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(it: AppSettings) {
        // Color.parseColor throws if generalDefaultTextColor is not a parseable color string.
        holder.tvHeader.setTextColor(
            Color.parseColor(
                it.generalDefaultTextColor
            )
        )
        holder.tvTitle.setTextColor(
            Color.parseColor(
                it.generalDefaultTextColor
            )
        )
        holder.tvGenre.setTextColor(
            Color.parseColor(
                it.generalDefaultTextColor
            )
        )
    }
}
