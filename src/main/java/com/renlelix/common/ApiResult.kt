package com.renlelix.common

import com.renlelix.common.enums.ResultStatus

/**
 * Represents the result of an API call.
 *
 * @property result The API result data if the call was successful, null otherwise
 * @property status The status of the API call
 * @property success Returns true if the API call was successful, false otherwise
 *
 * @constructor Creates an ApiResult instance
 * @param result The API result data
 * @param status The status of the API call
 */
class ApiResult<T>(
    val result: T? = null,
    val status: ResultStatus = ResultStatus.Unknown
) {
    val success: Boolean =  status == ResultStatus.Success
}
