/*
 * Endpoint ARN and request id, mapped by Gson from snake_case JSON keys.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class SubscriptionsData (
        @SerializedName("endpoint_arn") var endpointArn: String,
        @SerializedName("request_id") var requestId: String
)
