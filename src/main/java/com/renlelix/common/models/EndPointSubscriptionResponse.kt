/*
 * Holds a subscription's ARN and request ID, which Gson reads from snake_case JSON keys.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class EndPointSubscriptionResponse(
        @SerializedName("subscription_arn")
        var subscriptionArn: String,
        @SerializedName("request_id")
        var requestId: String
)
