package com.eldetec

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.AppSettings

class AppSettingsDataStoreManagerGetAppSettingsFromDataStoreInlinedMapClosure(private val source: Flow<Preferences>) : Flow<AppSettings> {

    override suspend fun collect(collector: FlowCollector<AppSettings>) {
        source.collect { preferences ->
            val appSettings = AppSettings(
                adServer = preferences[AppSettingsDataStoreManager.AD_SETTINGS_AD_SERVER] ?: "",
                googleADMobDescription = preferences[AppSettingsDataStoreManager.AD_SETTINGS_GOOGLE_DESC] ?: "",
                adServer3ADMobDescription = preferences[AppSettingsDataStoreManager.AD_SETTINGS_OTHER_DESC] ?: "",
                adServerConfig = null,
                appBarBackgroundColor = preferences[AppSettingsDataStoreManager.APP_BAR_BACKGROUND_COLOR] ?: "",
                appBarIconColor = preferences[AppSettingsDataStoreManager.APP_BAR_ICON_COLOR] ?: "",
                appBarBorderColor = preferences[AppSettingsDataStoreManager.APP_BAR_BORDER_COLOR] ?: "",
                appBarLogo = preferences[AppSettingsDataStoreManager.APP_BAR_BAR_LOGO] ?: "",
                appFeatureRadioStream = preferences[AppSettingsDataStoreManager.FEATURES_RADIO_STREAM] ?: "",
                appFeatureRadioStreamMgmt = preferences[AppSettingsDataStoreManager.FEATURES_RADIO_STREAM_MGMT] ?: "",
                appFeatureCarApp = preferences[AppSettingsDataStoreManager.FEATURES_CAR_APP] ?: "",
                appFeaturePodcast = preferences[AppSettingsDataStoreManager.FEATURES_PODCAST] ?: "",
                appFeaturePodcastMgmt = preferences[AppSettingsDataStoreManager.FEATURES_PODCASTS_STREAM_MGMT] ?: "",
                appFeatureMemberSignUp = preferences[AppSettingsDataStoreManager.FEATURES_MEMBER_SIGN_UP] ?: "",
                appFeatureMemberSignUpMgmt = preferences[AppSettingsDataStoreManager.FEATURES_MEMBER_SIGN_UP_MGMT] ?: "",
                promoScreenImage = preferences[AppSettingsDataStoreManager.FEATURES_PROMO_SCREEN_IMAGE] ?: "",
                backgroundColorEnabled = preferences[AppSettingsDataStoreManager.FEATURES_BACKGROUND_COLOR_ENABLE] ?: "",
                promoScreenDuration = preferences[AppSettingsDataStoreManager.FEATURES_SCREEN_DURATION] ?: 0,
                generalBodyFont = preferences[AppSettingsDataStoreManager.GENERAL_BODY_FONT] ?: "",
                generalHeadingFont = preferences[AppSettingsDataStoreManager.GENERAL_HEADING_FONT] ?: "",
                generalDefaultContentColor = preferences[AppSettingsDataStoreManager.GENERAL_DEFAULT_TEXT_COLOR] ?: "",
                generalDefaultAcentColor = preferences[AppSettingsDataStoreManager.GENERAL_ACCENT_COLOR] ?: "",
                generalContentBackgroundColor = preferences[AppSettingsDataStoreManager.GENERAL_CONTENT_BACKGROUND_COLOR] ?: "",
                generalAdSlotBackgroundColor = preferences[AppSettingsDataStoreManager.GENERAL_AD_SLOT_BACKGROUND_COLOR] ?: "",
                advertisingTagUrl = null,
                menuSettingsFont = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_FONT] ?: "",
                menuSettingsBackgroundColor = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_BACKGROUND_COLOR] ?: "",
                menuSettingsLinkColor = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_LINK_COLOR] ?: "",
                menuSettingsActiveLinkIconColor = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_LINK_ICON_ACTIVE_COLOR] ?: "",
                menuSettingsLinkBorderColor = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_BORDER_COLOR] ?: "",
                playerBarBackgroundColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_BACKGROUND_COLOR] ?: "",
                playerBarTextColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_TEXT_COLOR] ?: "",
                playerBarBorderColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_BORDER_COLOR] ?: "",
                playerBarProgressBarColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_PROGRESS_BAR_COLOR] ?: "",
                playerProgressBarColor = preferences[AppSettingsDataStoreManager.FEATURES_PROGRESS_COLOR] ?: "",
                playerIconColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_ICON_COLOR] ?: "",
                playerBarIconBackgroundColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_ICON_BACKGROUND_COLOR] ?: "",
                SongLikesEnabled = preferences[AppSettingsDataStoreManager.FEATURES_SONG_LIKES] ?: "",
                SongDislikesEnabled = preferences[AppSettingsDataStoreManager.FEATURES_SONG_DISLIKES] ?: "",
                AutoExpandAppEnabled = preferences[AppSettingsDataStoreManager.FEATURES_AUTOEXPAND] ?: "",
                AutoPlayEnabled = preferences[AppSettingsDataStoreManager.FEATURES_AUTOPLAY] ?: ""
            )

            collector.emit(appSettings)
        }
    }

}
