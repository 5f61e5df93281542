/*
 * Gson model of the account's main data: id, branding, players and optional settings blocks.
 * SerializedName maps snake_case JSON keys such as website_name and app_settings to camelCase
 * properties.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.renlelix.common.models.Notifications
import com.renlelix.common.models.Players
import com.renlelix.common.models.SplashImage

data class MainData(
    val id: Int,
    val name: String,
    val logo: String,
    @SerializedName("website_name")
    val websiteName: String,
    @SerializedName("desktop_popup_url")
    val desktopPopUpUrl: String?,
    val players: List<Players>,
    @SerializedName("app_settings")
    val appSettings: AppSettings?,
    @SerializedName("podcast_settings")
    val podcastSettings: PodcastSettings?,
    val notifications: List<Notifications>?,
    val legal: Legal?,
    @SerializedName("splash_image")
    val splashImage: SplashImage?
)
