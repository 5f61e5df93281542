/*
 * Maps each stored preference snapshot to a SplashImage built from the promo screen image,
 * background color and duration keys. A missing key falls back to "" or 0.
 */
package com.eldetec

import androidx.datastore.preferences.core.Preferences

import com.renlelix.common.models.SplashImage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold, like the AppSettings mapper: each collect subscribes to source again.
 */
class AppSettingsDataStoreManagerGetPromoScreenFromDataStoreClosure(private val source: Flow<Preferences>) : Flow<SplashImage> {

    override suspend fun collect(collector: FlowCollector<SplashImage>) {
        // An empty snapshot yields SplashImage("", "", 0).
        source.collect { preferences ->
            // image, background color, duration
            val splashImage = SplashImage(
                preferences[AppSettingsDataStoreManager.PROMO_SCREEN_IMAGE] ?: "",
                preferences[AppSettingsDataStoreManager.PROMO_SCREEN_BACKGROUND_COLOR] ?: "",
                preferences[AppSettingsDataStoreManager.PROMO_SCREEN_DURATION] ?: 0
            )

            // Suspends until the downstream collector has handled this item.
            collector.emit(splashImage)
        }
    }

}
