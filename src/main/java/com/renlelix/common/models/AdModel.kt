/*
 * Jackson-mapped ad holder that keeps only the InLine element and ignores any other property.
 */
package com.renlelix.common.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AdModel {
    // VAST inline ad
    @JsonProperty("InLine")
    var inLine: InLineModel? = null
}
