/*
 * Icon data where Gson reads svgUrl from svg_url and vectorUrl from vector_url; localIcon is a
 * plain Int.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Icon(
    val name: String,
    @SerializedName("svg_url")
    val svgUrl: String,
    @SerializedName("vector_url")
    val vectorUrl: String,
    val localIcon: Int
)
