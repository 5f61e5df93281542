/*
 * Wraps a subscription reply as its status, its message and a subscription payload.
 */
package com.renlelix.common.models

data class EndPointSubscriptionData(
        var status: String,
        var message: String,
        var data: EndPointSubscriptionResponse
)
