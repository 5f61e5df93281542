/*
 * Carries the payload of an endpoint-attributes reply, with snake_case JSON keys mapped to
 * camelCase properties through Gson.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class EndPointAttributesData(
        @SerializedName("custom_user_data")
        var customUserData: String,
        var enabled: String,
        var token: String,
        @SerializedName("request_id")
        var requestId: String
)
