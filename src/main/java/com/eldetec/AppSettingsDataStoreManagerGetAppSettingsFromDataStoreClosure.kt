/*
 * Turns a stream of stored preference snapshots into a stream of AppSettings objects, one for each
 * snapshot the source emits. Nothing runs until a collector calls collect; each call to collect
 * subscribes to the source afresh. Each snapshot is read key by key through the key constants on
 * AppSettingsDataStoreManager. A missing key falls back to an empty string, or to 0 for the screen
 * duration. Two fields, the ad units and the nav drawer, are never read from preferences and are
 * always null here.
 */
package com.eldetec

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.AppSettings

/**
 * Wraps the given preferences flow without caching anything, so two collectors produce two
 * independent subscriptions to source.
 */
class AppSettingsDataStoreManagerGetAppSettingsFromDataStoreClosure(private val source: Flow<Preferences>) : Flow<AppSettings> {

    /**
     * Completes when source completes, and any exception thrown by source or by the downstream
     * collector propagates out of this call.
     */
    override suspend fun collect(collector: FlowCollector<AppSettings>) {
        // Maps every snapshot with no de-duplication: if source emits two equal snapshots, two
        // equal AppSettings objects are emitted. An empty snapshot yields AppSettings with every
        // string field "", featuresScreenDuration 0, and adSettingsAdUnits and navDraw null.
        source.collect { preferences ->
            val appSettings = AppSettings(
                adSettingsAdServer = preferences[AppSettingsDataStoreManager.AD_SETTINGS_AD_SERVER] ?: "",
                adSettingsGoogleDesc = preferences[AppSettingsDataStoreManager.AD_SETTINGS_GOOGLE_DESC] ?: "",
                adSettingsOtherDesc = preferences[AppSettingsDataStoreManager.AD_SETTINGS_OTHER_DESC] ?: "",
                adSettingsAdUnits = null,
                appBarBackgroundColor = preferences[AppSettingsDataStoreManager.APP_BAR_BACKGROUND_COLOR] ?: "",
                appBarIconColor = preferences[AppSettingsDataStoreManager.APP_BAR_ICON_COLOR] ?: "",
                appBarBorderColor = preferences[AppSettingsDataStoreManager.APP_BAR_BORDER_COLOR] ?: "",
                appBarBarLogo = preferences[AppSettingsDataStoreManager.APP_BAR_BAR_LOGO] ?: "",
                featuresRadioStream = preferences[AppSettingsDataStoreManager.FEATURES_RADIO_STREAM] ?: "",
                featuresRadioStreamMgmt = preferences[AppSettingsDataStoreManager.FEATURES_RADIO_STREAM_MGMT] ?: "",
                featuresCarApp = preferences[AppSettingsDataStoreManager.FEATURES_CAR_APP] ?: "",
                featuresPodcasts = preferences[AppSettingsDataStoreManager.FEATURES_PODCAST] ?: "",
                featuresPodcastsStreamMgmt = preferences[AppSettingsDataStoreManager.FEATURES_PODCASTS_STREAM_MGMT] ?: "",
                featuresMemberSignup = preferences[AppSettingsDataStoreManager.FEATURES_MEMBER_SIGN_UP] ?: "",
                featuresMemberSignupMgmt = preferences[AppSettingsDataStoreManager.FEATURES_MEMBER_SIGN_UP_MGMT] ?: "",
                featuresPromoScreenImage = preferences[AppSettingsDataStoreManager.FEATURES_PROMO_SCREEN_IMAGE] ?: "",
                featuresBackgroundColorEnable = preferences[AppSettingsDataStoreManager.FEATURES_BACKGROUND_COLOR_ENABLE] ?: "",
                featuresScreenDuration = preferences[AppSettingsDataStoreManager.FEATURES_SCREEN_DURATION] ?: 0,
                generalBodyFont = preferences[AppSettingsDataStoreManager.GENERAL_BODY_FONT] ?: "",
                generalHeadingFont = preferences[AppSettingsDataStoreManager.GENERAL_HEADING_FONT] ?: "",
                generalDefaultTextColor = preferences[AppSettingsDataStoreManager.GENERAL_DEFAULT_TEXT_COLOR] ?: "",
                generalAccentColor = preferences[AppSettingsDataStoreManager.GENERAL_ACCENT_COLOR] ?: "",
                generalContentBackgroundColor = preferences[AppSettingsDataStoreManager.GENERAL_CONTENT_BACKGROUND_COLOR] ?: "",
                generalAdSlotBackgroundColor = preferences[AppSettingsDataStoreManager.GENERAL_AD_SLOT_BACKGROUND_COLOR] ?: "",
                navDraw = null,
                menuSettingsFont = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_FONT] ?: "",
                menuSettingsBackgroundColor = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_BACKGROUND_COLOR] ?: "",
                menuSettingsLinkIconColor = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_LINK_COLOR] ?: "",
                menuSettingsLinkIconActiveColor = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_LINK_ICON_ACTIVE_COLOR] ?: "",
                menuSettingsBorderColor = preferences[AppSettingsDataStoreManager.MENU_SETTINGS_BORDER_COLOR] ?: "",
                playerBarBackgroundColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_BACKGROUND_COLOR] ?: "",
                playerBarTextColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_TEXT_COLOR] ?: "",
                playerBarBorderColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_BORDER_COLOR] ?: "",
                playerBarProgressBarColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_PROGRESS_BAR_COLOR] ?: "",
                featuresProgressColor = preferences[AppSettingsDataStoreManager.FEATURES_PROGRESS_COLOR] ?: "",
                playerBarIconColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_ICON_COLOR] ?: "",
                playerBarIconBackgroundColor = preferences[AppSettingsDataStoreManager.PLAYER_BAR_ICON_BACKGROUND_COLOR] ?: "",
                featuresSongLikes = preferences[AppSettingsDataStoreManager.FEATURES_SONG_LIKES] ?: "",
                featuresSongDislikes = preferences[AppSettingsDataStoreManager.FEATURES_SONG_DISLIKES] ?: "",
                featuresAutoexpand = preferences[AppSettingsDataStoreManager.FEATURES_AUTOEXPAND] ?: "",
                featuresAutoplay = preferences[AppSettingsDataStoreManager.FEATURES_AUTOPLAY] ?: ""
            )

            // Emitting inside source's collect lambda keeps the whole chain in the collector's
            // coroutine, and source waits for the downstream collector to return before it
            // delivers the next snapshot.
            collector.emit(appSettings)
        }
    }

}
