/*
 * Suspendable callback that fills the like label with the upvote count plus the pending offset in
 * valueToAdd, then shows the label.
 */
package com.drasaRa

import android.view.View
import com.renlelix.common.R
import com.renlelix.common.roommodels.Music
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Shows the like count without a plural suffix.
internal class MusicViewHolderShowOneLikeClosure(
    private val holder: MusicViewHolder,
    private val item: Music,
    private val valueToAdd: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null offset counts as zero; for example, 0 upvotes with an offset of 1 shows 1 with an
        // empty suffix.
        holder.tvLikes.text = holder.res.getString(R.string.number_likes, item.upvotes + (valueToAdd.get() ?: 0), "")
        holder.tvLikes.visibility = View.VISIBLE
    }
}
