/*
 * Does the same for the promo screen: invoke copies the SplashImage image and duration as they
 * are. It keeps the background colour only when Util.validateHexaColour accepts it, and otherwise
 * stores an empty string.
 */
package com.eldetec

import androidx.datastore.preferences.core.MutablePreferences

import com.renlelix.common.models.SplashImage
import com.utils.Util

 /*
    Preferences related functions
*/
internal class AppSettingsDataStoreManagerSavePromoScreenClosure(
    private val splashImage: SplashImage
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences){
        preferences[AppSettingsDataStoreManager.PROMO_SCREEN_IMAGE] = splashImage.image
        preferences[AppSettingsDataStoreManager.PROMO_SCREEN_DURATION] = splashImage.duration
        preferences[AppSettingsDataStoreManager.PROMO_SCREEN_BACKGROUND_COLOR] = if(Util.validateHexaColour(splashImage.backgroundColor)) splashImage.backgroundColor else ""
    }
}
