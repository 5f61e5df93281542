/*
 * Suspendable callback that clears the like-count text and sets the label to GONE; the passed
 * scope is unused.
 */
package com.drasaRa

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class MusicViewHolderHideZeroLikesClosure(
    private val holder: MusicViewHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.tvLikes.text = ""
        holder.tvLikes.visibility = View.GONE
    }
}
