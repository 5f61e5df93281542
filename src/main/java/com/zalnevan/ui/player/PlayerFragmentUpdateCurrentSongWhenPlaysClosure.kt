/*
 * Draws a blurred copy of the playing item's image into the player background. It uses album art
 * from the current item's metadata first, then the player service's station logo, and otherwise
 * draws nothing. Bitmaps are fetched in the calling coroutine, and only the rendering and
 * recycling run on Main.
 */
package com.zalnevan.ui.player

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import com.services.PlayerService
import com.renlelix.common.currentItem
import com.utils.Util
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Update blurred background from album art, or from the station logo when there is none
 */
internal class PlayerFragmentUpdateCurrentSongWhenPlaysClosure(
    private val fragment: PlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!currentItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                .isNullOrEmpty()
        ) {
            // A failed download yields a null bitmap, which skips both the drawing and the
            // recycling.
            val bitmap: Bitmap? = currentItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                ?.let { Util.getBitmapFromURL(it) }
            withContext(Dispatchers.Main) {
                bitmap?.let {
                    // requireContext throws if the fragment is no longer attached by the time Main
                    // runs this block.
                    Blurry.with(fragment.requireContext())
                        .from(bitmap)
                        .into(fragment.fragmentPlayerBinding.blurryImage)
                }
                bitmap?.recycle()
            }
        } else {
            val streamingUrl = PlayerService.playerServiceInstance.playStation?.logo
            // Checking for an empty logo first means no request is made when the station has no
            // logo.
            if (streamingUrl.isNullOrEmpty().not()){
                val bitmap: Bitmap? =  Util
                    .getBitmapFromURL(PlayerService.playerServiceInstance.playStation?.logo)
                bitmap?.let {
                    withContext(Dispatchers.Main){
                        Blurry.with(fragment.context)
                            .from(it)
                            .into(fragment.fragmentPlayerBinding.blurryImage)

                        it.recycle()
                    }
                }
            }
        }
    }
}
