/*
 * Status, code and message, with an exception message and StreamData defaulting to null.
 */
package com.renlelix.common.models

data class StreamResponse(
		var status: String,
		var code: String,
		var msg: String,
        var exeption_msg: String?=null,
		var data: StreamData?=null
)
