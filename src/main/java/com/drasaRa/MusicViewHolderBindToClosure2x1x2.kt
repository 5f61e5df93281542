package com.drasaRa

import com.renlelix.common.enums.RatingEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Locks both rating buttons and keeps reacting to app settings changes in the background
internal class MusicViewHolderBindToClosure2x1x2(private val holder: MusicViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(holder) {
            if(ratingLike!=RatingEnum.LIKEISDISABLED) {
                imgDisLike.alpha = 0.25f
            }

            CoroutineScope(Dispatchers.IO).launch {
                appSettingsDataStoreManager.getAppSettingsFromDataStore().collectLatest(MusicViewHolderBindToClosure2x1x2x1x1(holder))
            }

            imgDisLike.isClickable = false
            imgLike.isClickable = false
        }
    }
}
