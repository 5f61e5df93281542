/*
 * Implements a suspending function over MutablePreferences, the same shape as the transform that
 * DataStore's edit takes, so an instance built around one AppSettings object can be passed to an
 * edit call, which then runs invoke on the open preferences. Every key comes from the constants in
 * AppSettingsDataStoreManager, so readers that use those constants see what is written here. Each
 * call overwrites every listed key with a value from the captured settings. Colour strings go
 * through Util.validateHexaColour first, and the fallback for a rejected colour depends on its
 * group.
 */
package com.eldetec

import androidx.datastore.preferences.core.MutablePreferences

import com.utils.Util

import unnamed.AppSettings

// Writes the app settings into the preferences, replacing invalid colours with defaults
internal class AppSettingsDataStoreManagerSaveAppSettingsDataStoreClosure(
    private val appSettingsAPI: AppSettings
) : suspend (MutablePreferences) -> Unit {

    /**
     * Non-colour values are copied as they are, with no checks. The only branches are the colour
     * checks and the two null defaults at the end.
     */
    override suspend fun invoke(preferences: MutablePreferences){
        preferences[AppSettingsDataStoreManager.AD_SETTINGS_AD_SERVER] = appSettingsAPI.adSettingsAdServer
        preferences[AppSettingsDataStoreManager.AD_SETTINGS_GOOGLE_DESC] = appSettingsAPI.adSettingsGoogleDesc
        preferences[AppSettingsDataStoreManager.AD_SETTINGS_OTHER_DESC] = appSettingsAPI.adSettingsOtherDesc
        // App bar colours that fail validation are stored as "#FFFFFF". For example, an
        // appBarIconColor the check rejects is replaced, while one it accepts is stored unchanged.
        preferences[AppSettingsDataStoreManager.APP_BAR_BACKGROUND_COLOR] = if(Util.validateHexaColour(appSettingsAPI.appBarBackgroundColor))appSettingsAPI.appBarBackgroundColor else "#FFFFFF"
        preferences[AppSettingsDataStoreManager.APP_BAR_ICON_COLOR] = if(Util.validateHexaColour(appSettingsAPI.appBarIconColor))appSettingsAPI.appBarIconColor else "#FFFFFF"
        preferences[AppSettingsDataStoreManager.APP_BAR_BORDER_COLOR] = if(Util.validateHexaColour(appSettingsAPI.appBarBorderColor))appSettingsAPI.appBarBorderColor else "#FFFFFF"
        preferences[AppSettingsDataStoreManager.APP_BAR_BAR_LOGO] = appSettingsAPI.appBarBarLogo
        preferences[AppSettingsDataStoreManager.FEATURES_RADIO_STREAM] = appSettingsAPI.featuresRadioStream
        preferences[AppSettingsDataStoreManager.FEATURES_RADIO_STREAM_MGMT] = appSettingsAPI.featuresRadioStreamMgmt
        preferences[AppSettingsDataStoreManager.FEATURES_CAR_APP] = appSettingsAPI.featuresCarApp
        preferences[AppSettingsDataStoreManager.FEATURES_PODCAST] = appSettingsAPI.featuresPodcasts
        preferences[AppSettingsDataStoreManager.FEATURES_PODCASTS_STREAM_MGMT] = appSettingsAPI.featuresPodcastsStreamMgmt
        preferences[AppSettingsDataStoreManager.FEATURES_MEMBER_SIGN_UP] = appSettingsAPI.featuresMemberSignup
        preferences[AppSettingsDataStoreManager.FEATURES_MEMBER_SIGN_UP_MGMT] = appSettingsAPI.featuresMemberSignupMgmt
        preferences[AppSettingsDataStoreManager.FEATURES_PROMO_SCREEN_IMAGE] = appSettingsAPI.featuresPromoScreenImage
        preferences[AppSettingsDataStoreManager.FEATURES_BACKGROUND_COLOR_ENABLE] = appSettingsAPI.featuresBackgroundColorEnable
        preferences[AppSettingsDataStoreManager.FEATURES_SCREEN_DURATION] = appSettingsAPI.featuresScreenDuration
        preferences[AppSettingsDataStoreManager.GENERAL_BODY_FONT] = appSettingsAPI.generalBodyFont
        preferences[AppSettingsDataStoreManager.GENERAL_HEADING_FONT] = appSettingsAPI.generalHeadingFont
        // General colours also fall back to "#FFFFFF", except the accent colour on the next line,
        // which falls back to "#000000".
        preferences[AppSettingsDataStoreManager.GENERAL_DEFAULT_TEXT_COLOR] = if (Util.validateHexaColour(appSettingsAPI.generalDefaultTextColor)) appSettingsAPI.generalDefaultTextColor else "#FFFFFF"
        preferences[AppSettingsDataStoreManager.GENERAL_ACCENT_COLOR] = if (Util.validateHexaColour(appSettingsAPI.generalAccentColor)) appSettingsAPI.generalAccentColor else "#000000"
        preferences[AppSettingsDataStoreManager.GENERAL_CONTENT_BACKGROUND_COLOR] = if (Util.validateHexaColour(appSettingsAPI.generalContentBackgroundColor)) appSettingsAPI.generalContentBackgroundColor else "#FFFFFF"
        preferences[AppSettingsDataStoreManager.GENERAL_AD_SLOT_BACKGROUND_COLOR] = if (Util.validateHexaColour(appSettingsAPI.generalAdSlotBackgroundColor)) appSettingsAPI.generalAdSlotBackgroundColor else "#FFFFFF"
        preferences[AppSettingsDataStoreManager.MENU_SETTINGS_FONT] = appSettingsAPI.menuSettingsFont
        // From here on, menu and player bar colours fall back to an empty string instead of a hex
        // value. A rejected menuSettingsBackgroundColor therefore leaves this key holding ""
        // instead of a default colour.
        preferences[AppSettingsDataStoreManager.MENU_SETTINGS_BACKGROUND_COLOR] = if (Util.validateHexaColour(appSettingsAPI.menuSettingsBackgroundColor)) appSettingsAPI.menuSettingsBackgroundColor else ""
        preferences[AppSettingsDataStoreManager.MENU_SETTINGS_LINK_COLOR] = if (Util.validateHexaColour(appSettingsAPI.menuSettingsLinkIconColor)) appSettingsAPI.menuSettingsLinkIconColor else ""
        preferences[AppSettingsDataStoreManager.MENU_SETTINGS_LINK_ICON_ACTIVE_COLOR] = if (Util.validateHexaColour(appSettingsAPI.menuSettingsLinkIconActiveColor)) appSettingsAPI.menuSettingsLinkIconActiveColor else ""
        preferences[AppSettingsDataStoreManager.MENU_SETTINGS_BORDER_COLOR] = if (Util.validateHexaColour(appSettingsAPI.menuSettingsBorderColor)) appSettingsAPI.menuSettingsBorderColor else ""
        preferences[AppSettingsDataStoreManager.PLAYER_BAR_BACKGROUND_COLOR] = if (Util.validateHexaColour(appSettingsAPI.playerBarBackgroundColor)) appSettingsAPI.playerBarBackgroundColor else ""
        preferences[AppSettingsDataStoreManager.PLAYER_BAR_TEXT_COLOR] = if (Util.validateHexaColour(appSettingsAPI.playerBarTextColor)) appSettingsAPI.playerBarTextColor else ""
        preferences[AppSettingsDataStoreManager.PLAYER_BAR_BORDER_COLOR] = if (Util.validateHexaColour(appSettingsAPI.playerBarBorderColor)) appSettingsAPI.playerBarBorderColor else ""
        preferences[AppSettingsDataStoreManager.PLAYER_BAR_PROGRESS_BAR_COLOR] = if (Util.validateHexaColour(appSettingsAPI.playerBarProgressBarColor)) appSettingsAPI.playerBarProgressBarColor else ""
        // FEATURES_PROGRESS_COLOR sits among the player bar entries and uses the same empty-string
        // fallback, not the "#FFFFFF" default used for the other colours.
        preferences[AppSettingsDataStoreManager.FEATURES_PROGRESS_COLOR] = if (Util.validateHexaColour(appSettingsAPI.featuresProgressColor)) appSettingsAPI.featuresProgressColor else ""
        preferences[AppSettingsDataStoreManager.PLAYER_BAR_ICON_COLOR] = if (Util.validateHexaColour(appSettingsAPI.playerBarIconColor)) appSettingsAPI.playerBarIconColor else ""
        preferences[AppSettingsDataStoreManager.PLAYER_BAR_ICON_BACKGROUND_COLOR] = if (Util.validateHexaColour(appSettingsAPI.playerBarIconBackgroundColor)) appSettingsAPI.playerBarIconBackgroundColor else ""
        preferences[AppSettingsDataStoreManager.FEATURES_SONG_LIKES] = appSettingsAPI.featuresSongLikes
        preferences[AppSettingsDataStoreManager.FEATURES_SONG_DISLIKES] = appSettingsAPI.featuresSongDislikes
        // The Elvis operators show that featuresAutoexpand and featuresAutoplay can be null. A
        // null value is saved as "disabled", and any non-null string is saved exactly as given.
        preferences[AppSettingsDataStoreManager.FEATURES_AUTOEXPAND] = appSettingsAPI.featuresAutoexpand ?: "disabled"
        preferences[AppSettingsDataStoreManager.FEATURES_AUTOPLAY] = appSettingsAPI.featuresAutoplay ?: "disabled"
    }
}
