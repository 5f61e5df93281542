/*
 * Holds one flat set of nullable app settings, grouped by name prefix into ad, app bar, feature,
 * general, menu and player bar values, with no behavior beyond what a Kotlin data class generates.
 */
package com.renlelix.common.roommodels

/**
 * Every field is nullable, so readers must handle absent settings. Only the three ad settings are
 * var; changing any other field means building a new instance, for example with copy.
 */
data class AppSettingsAPI(

    // ad Settings
    var adSettingsAdServer: String?,
    var adSettingsGoogleDesc: String?,
    var adSettingsOtherDesc: String?,

    val appBarBackgroundColor: String?,
    val appBarIconColor: String?,
    val appBarBorderColor: String?,
    val appBarBarLogo: String?,
    val featuresRadioStream: String?,
    val featuresRadioStreamMgmt: String?,
    val featuresCarApp: String?,
    val featuresPodcasts: String?,
    val featuresPodcastsStreamMgmt: String?,
    val featuresMemberSignup: String?,
    val featuresMemberSignupMgmt: String?,
    val featuresPromoScreenImage: String?,
    val featuresBackgroundColorEnable: String?,
    val featuresScreenDuration: Int?,
    val generalBodyFont: String?,
    val generalHeadingFont: String?,
    val generalDefaultTextColor: String?,
    val generalAccentColor: String?,
    val generalContentBackgroundColor: String?,
    val generalAdSlotBackgroundColor: String?,
    val menuSettingsFont: String?,
    val menuSettingsBackgroundColor: String?,
    val menuSettingsLinkIconColor: String?,
    val menuSettingsLinkIconActiveColor: String?,
    val menuSettingsBorderColor: String?,
    val playerBarBackgroundColor: String?,
    val playerBarTextColor: String?,
    val playerBarBorderColor: String?,
    val playerBarProgressBarColor: String?

)
