/*
 * Wraps a login reply as its status, its message text and the returned user.
 */
package com.renlelix.common.models

data class LoginData(
        var status: String,
        var msg: String,
        val data: User
)
