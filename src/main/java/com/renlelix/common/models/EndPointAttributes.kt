/*
 * Holds an endpoint-attributes reply: its status, its message and a nested data payload.
 */
package com.renlelix.common.models

data class EndPointAttributes(
        var status: String,
        var message: String,
        var data: EndPointAttributesData
)
