/*
 * Suspendable callback that writes the upvote count plus the pending offset in valueToAdd into the
 * like label, then shows the label.
 */
package com.drasaRa

import android.view.View
import com.renlelix.common.R
import com.renlelix.common.roommodels.Music
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Shows the like count with the plural suffix "s".
internal class MusicViewHolderShowLikesClosure(
    private val holder: MusicViewHolder,
    private val item: Music,
    private val valueToAdd: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null offset counts as zero; for example, 4 upvotes with an offset of 1 shows 5.
        holder.tvLikes.text = holder.res.getString(R.string.number_likes, item.upvotes + (valueToAdd.get() ?: 0), "s")
        holder.tvLikes.visibility = View.VISIBLE
    }
}
