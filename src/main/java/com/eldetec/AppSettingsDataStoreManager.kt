/*
 * Keeps the app's settings and promo screen data in one Preferences DataStore file attached to
 * Context. Saving passes an AppSettings or SplashImage into a closure object, which DataStore edit
 * runs as one atomic transaction over the stored preferences. Reading wraps the store's data Flow
 * in a closure object, which is itself a Flow of the model type. Every method goes through the
 * same companion keys and the same private dataStore, so each read sees what each save wrote.
 */
package com.eldetec

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.renlelix.common.models.SplashImage
import kotlinx.coroutines.flow.Flow
import unnamed.AppSettings

/**
 * Holds only a Context, so any number of managers can be built; they all share the single
 * dataStore delegate declared in the companion.
 */
class AppSettingsDataStoreManager(val context: Context) {

    /**
     * Suspends until DataStore has written the edit to disk; if the closure throws, the edit is
     * dropped and the exception reaches the caller.
     */
    suspend fun saveAppSettingsDataStore(appSettingsAPI: AppSettings) {
        context.dataStore.edit(AppSettingsDataStoreManagerSaveAppSettingsDataStoreClosure(appSettingsAPI))
    }

    /**
     * Uses the same store as the full settings save, so both saves end up in one preferences file.
     */
    suspend fun savePromoScreen(splashImage: SplashImage) {
        context.dataStore.edit(AppSettingsDataStoreManagerSavePromoScreenClosure(splashImage))
    }

    /**
     * The returned Flow is cold: nothing is read until it is collected, and then it emits the
     * current preferences and again after each edit.
     */
    suspend fun getAppSettingsFromDataStore(): Flow<AppSettings> =
        AppSettingsDataStoreManagerGetAppSettingsFromDataStoreClosure(context.dataStore.data)

    /**
     * Unlike the settings getter, this is not suspend, so it can be called outside a coroutine;
     * only collecting the Flow needs one.
     */
    fun getPromoScreenFromDataStore(): Flow<SplashImage> =
        AppSettingsDataStoreManagerGetPromoScreenFromDataStoreClosure(context.dataStore.data)

    //region Preferences
    companion object {
        // The string in each key is its stored name on disk, so changing one orphans values
        // already saved under the old name.
        val AD_SETTINGS_AD_SERVER = stringPreferencesKey("ad_settings_ad_server")
        val AD_SETTINGS_GOOGLE_DESC = stringPreferencesKey("ad_settings_google_desc")
        val AD_SETTINGS_OTHER_DESC = stringPreferencesKey("ad_settings_other_desc")
        val APP_BAR_BACKGROUND_COLOR = stringPreferencesKey("app_bar_background_color")
        val APP_BAR_ICON_COLOR = stringPreferencesKey("app_bar_icon_color")
        val APP_BAR_BORDER_COLOR = stringPreferencesKey("app_bar_border_color")
        val APP_BAR_BAR_LOGO = stringPreferencesKey("app_bar_bar_logo")
        val FEATURES_RADIO_STREAM = stringPreferencesKey("features_radio_stream")
        val FEATURES_RADIO_STREAM_MGMT = stringPreferencesKey("features_radio_stream_mgmt")
        val FEATURES_CAR_APP = stringPreferencesKey("features_car_app")
        val FEATURES_PODCAST = stringPreferencesKey("features_podcasts")
        val FEATURES_PODCASTS_STREAM_MGMT =
            stringPreferencesKey("features_podcasts_stream_mgmt")
        val FEATURES_MEMBER_SIGN_UP = stringPreferencesKey("features_member_signup")
        val FEATURES_MEMBER_SIGN_UP_MGMT =
            stringPreferencesKey("features_member_signup_mgmt")
        val FEATURES_PROMO_SCREEN_IMAGE =
            stringPreferencesKey("features_promo_screen_image")
        val FEATURES_BACKGROUND_COLOR_ENABLE =
            stringPreferencesKey("features_background_color_enable")
        // This key and PROMO_SCREEN_DURATION are the only Int keys; all others hold strings.
        val FEATURES_SCREEN_DURATION = intPreferencesKey("features_screen_duration")
        val GENERAL_BODY_FONT = stringPreferencesKey("general_body_font")
        val GENERAL_HEADING_FONT = stringPreferencesKey("general_heading_font")
        val GENERAL_DEFAULT_TEXT_COLOR = stringPreferencesKey("general_default_text_color")
        val GENERAL_ACCENT_COLOR = stringPreferencesKey("general_accent_color")
        val GENERAL_CONTENT_BACKGROUND_COLOR =
            stringPreferencesKey("general_content_background_color")
        val GENERAL_AD_SLOT_BACKGROUND_COLOR =
            stringPreferencesKey("general_ad_slot_background_color")
        val MENU_SETTINGS_FONT = stringPreferencesKey("menu_settings_font")
        val MENU_SETTINGS_BACKGROUND_COLOR =
            stringPreferencesKey("menu_settings_background_color")
        val MENU_SETTINGS_LINK_COLOR = stringPreferencesKey("menu_settings_link_icon_color")
        val MENU_SETTINGS_LINK_ICON_ACTIVE_COLOR =
            stringPreferencesKey("menu_settings_link_icon_active_color")
        val MENU_SETTINGS_BORDER_COLOR = stringPreferencesKey("menu_settings_border_color")
        val PLAYER_BAR_BACKGROUND_COLOR =
            stringPreferencesKey("player_bar_background_color")
        val PLAYER_BAR_TEXT_COLOR = stringPreferencesKey("player_bar_text_color")
        val PLAYER_BAR_BORDER_COLOR = stringPreferencesKey("player_bar_border_color")
        val PLAYER_BAR_PROGRESS_BAR_COLOR =
            stringPreferencesKey("player_bar_progress_bar_color")
        val FEATURES_PROGRESS_COLOR = stringPreferencesKey("features_progress_color")
        val PLAYER_BAR_ICON_COLOR = stringPreferencesKey("player_bar_icon_color")
        val PLAYER_BAR_ICON_BACKGROUND_COLOR =
            stringPreferencesKey("player_bar_icon_background_color")
        val FEATURES_SONG_LIKES = stringPreferencesKey("features_song_likes")
        val FEATURES_SONG_DISLIKES = stringPreferencesKey("features_song_dislikes")
        val PROMO_SCREEN_IMAGE = stringPreferencesKey("promo_screen_image")
        // A separate key from FEATURES_SCREEN_DURATION, so both durations are stored side by side.
        val PROMO_SCREEN_DURATION = intPreferencesKey("promo_screen_duration")
        val PROMO_SCREEN_BACKGROUND_COLOR =
            stringPreferencesKey("promo_screen_background_color")
        val FEATURES_AUTOPLAY = stringPreferencesKey("features_autoplay")
        val FEATURES_AUTOEXPAND = stringPreferencesKey("features_autoexpand")

        // DataStore uses this as the file name, which it stores as app_settings.preferences_pb.
        const val APP_SETTINGS = "app_settings"
        // Because it is declared once in the companion, there is one delegate and so one DataStore
        // for the file in the process, which DataStore requires.
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = APP_SETTINGS)
    }
//endregion
}
