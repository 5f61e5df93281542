/*
 * Jackson reads only the capitalised AdTitle key and ignores every other property; the title stays
 * null when the key is absent.
 */
package com.renlelix.common.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class InLineModel {
    // VAST inline ad title
    @JsonProperty("AdTitle")
    var adTitle: String? = null
}
