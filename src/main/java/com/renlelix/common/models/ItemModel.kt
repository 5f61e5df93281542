/*
 * One podcast feed item, read by Gson through SerializedName, while Jackson ignores unknown
 * properties; Serializable so a whole item can be passed along. Text fields default to empty
 * strings; pubDate, enclosure and image default to null.
 */
package com.renlelix.common.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class ItemModel : Serializable {
    @SerializedName("title")
    var title: String = ""

    /**
     * Gson accepts either "itunes:duration" or "duration" when reading this field.
     */
    @SerializedName(value = "itunes:duration", alternate = ["duration"])
    var duration: String = ""

    @SerializedName("isPermaLink")
    var isPermaLink: String = ""

    @SerializedName("pubDate")
    var pubDate: Date? = null

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("enclosure")
    var enclosure: EnclosureModel? = null

    @SerializedName("itunes:image")
    var image: ImageModel? = null

    @SerializedName("itunes:author")
    var author: String? = ""
}
