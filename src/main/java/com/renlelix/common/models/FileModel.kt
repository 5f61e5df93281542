/*
 * Wraps an optional channel for Jackson, which skips unknown JSON properties; the channel stays
 * null when the key is absent.
 */
package com.renlelix.common.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
class FileModel {
    @SerializedName("channel")
    var channel: ChannelModel? = null
}
