/*
 * Root model bound by Jackson; ignoreUnknown makes unlisted elements or attributes get skipped
 * instead of failing the parse.
 */
package com.renlelix.common.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class VastModel {
    /**
     * Bound from the "Ad" key and stays null when that key is absent.
     */
    @JsonProperty("Ad")
    var ad: AdModel? = null

    @JsonProperty("noNamespaceSchemaLocation")
    var noNamespaceSchemaLocation: String? = null

    @JsonProperty("version")
    var version: String? = null
}
