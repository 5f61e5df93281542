/*
 * Response wrapper pairing status and message strings with a SubscriptionsData payload.
 */
package com.renlelix.common.models

data class SubscriptionsResponse(
    var status: String,
    var message: String,
    var data: SubscriptionsData
)
