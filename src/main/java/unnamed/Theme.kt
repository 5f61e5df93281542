/*
 * Holds a site's visual theme as read from JSON. Gson's @SerializedName links each snake_case key
 * to a camelCase Kotlin property, so the two names can differ. Nearly every value is a string:
 * colors for the page, header, hero, ribbon, footer and sidebar, and one mobile header background
 * image. Heading levels h2 to h5 each carry three values: a text color, a background color and a
 * border color. The single Boolean, loginEnabled, is the only value not about appearance.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Theme(
    @SerializedName("primary_color")
    val primaryColor: String,
    @SerializedName("site_background_color")
    val siteBackgroundColor: String,
    @SerializedName("site_header_background_color")
    val siteHeaderBackgroundColor: String,
    @SerializedName("listen_live_button_color")
    val listenLiveButtonColor: String,
    @SerializedName("on_air_now_text_color")
    val onAirNowTextColor: String,
    @SerializedName("mobile_site_header_background_image")
    val mobileSiteHeaderBackgroundImage: String,
    @SerializedName("body_text_color")
    val bodyTextColor: String,
    @SerializedName("ribbon_color")
    val ribbonColor: String,
    @SerializedName("ribbon_text_color")
    val ribbonTextColor: String,
    @SerializedName("secondary_color")
    val secondaryColor: String,
    @SerializedName("secondary_highlight_color")
    val secondaryHighlightColor: String,
    @SerializedName("listen_live_color")
    val listenLiveColor: String,
    @SerializedName("footer_background_color")
    val footerBackgroundColor: String,
    @SerializedName("footer_text_color")
    val footerTextColor: String,
    @SerializedName("footer_link_color")
    val footerLinkColor: String,
    @SerializedName("hero_bgd_color")
    val heroBgdColor: String,
    @SerializedName("header_bgd_color")
    val headerBgdColor: String,
    @SerializedName("header_link_color")
    val headerLinkColor: String,
    @SerializedName("header_text_color")
    val headerTextColor: String,
    @SerializedName("mobile_header_bgd_color")
    val mobileHeaderBgdColor: String,
    @SerializedName("content_background_color")
    val contentBackgroundColor: String,
    @SerializedName("hero_cta_bgd_color")
    val heroCtaBgdColor: String,
    @SerializedName("sidebar_background_color")
    val sidebarBackgroundColor: String,
    @SerializedName("sidebar_text_color")
    val sidebarTextColor: String,
    @SerializedName("sidebar_link_color")
    val sidebarLinkColor: String,
    @SerializedName("header_h2_color")
    val headerH2Color: String,
    @SerializedName("header_h2_bgd_color")
    val headerH2BgdColor: String,
    @SerializedName("header_h2_border_color")
    val headerH2BorderColor: String,
    @SerializedName("header_h3_color")
    val headerH3Color: String,
    @SerializedName("header_h3_bgd_color")
    val headerH3BgdColor: String,
    @SerializedName("header_h3_border_color")
    val headerH3BorderColor: String,
    @SerializedName("header_h4_color")
    val headerH4Color: String,
    @SerializedName("header_h4_bgd_color")
    val headerH4BgdColor: String,
    @SerializedName("header_h4_border_color")
    val headerH4BorderColor: String,
    @SerializedName("header_h5_color")
    val headerH5Color: String,
    @SerializedName("header_h5_bgd_color")
    val headerH5BgdColor: String,
    @SerializedName("header_h5_border_color")
    val headerH5BorderColor: String,
    @SerializedName("login_enabled")
    val loginEnabled: Boolean
)
