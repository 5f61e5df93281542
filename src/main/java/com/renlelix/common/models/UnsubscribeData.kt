/*
 * Unsubscribe reply wrapper; unlike the subscriptions reply, its data payload is a plain string.
 */
package com.renlelix.common.models

data class UnsubscribeData(
    var status: String,
    var message: String,
    var data: String
)
