/*
 * Media enclosure of a feed item: its URL and length, both nullable strings, Serializable so it
 * travels inside ItemModel.
 */
package com.renlelix.common.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class EnclosureModel : Serializable {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("length")
    var length: String? = null
}
