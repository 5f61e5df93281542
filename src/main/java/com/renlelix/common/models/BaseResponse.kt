/*
 * Generic response envelope whose data payload is always typed as EmailCheck.
 */
package com.renlelix.common.models

data class BaseResponse(
    var status: String,
    var code: String,
    var msg: String,
    var data: EmailCheck
)
