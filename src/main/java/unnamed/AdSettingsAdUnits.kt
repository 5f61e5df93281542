/*
 * Holds two ad unit strings; Gson reads radioPreroll from the hyphenated key radio_pre-roll.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AdSettingsAdUnits(
    val header_ad: String,
    @SerializedName("radio_pre-roll")
    val radioPreroll: String,
)
