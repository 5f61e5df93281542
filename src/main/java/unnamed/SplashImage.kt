/*
 * Splash screen data: an image string, a background color string from bg_color, and an Int
 * duration.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SplashImage(
    val image: String,
    @SerializedName("bg_color")
    val bgColor: String,
    val duration: Int
)
