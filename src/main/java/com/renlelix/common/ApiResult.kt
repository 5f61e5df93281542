package com.renlelix.common

import android.util.Log

import com.renlelix.common.enums.ResultStatus

import java.io.IOException

import retrofit2.HttpException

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

/**
 * Function to run when making an API call that has been called with 'suspend'
 * values returned by this will be wrapped in the ApiResult class
 */
suspend fun <T> safeApiRequest(
    apiFunction: suspend () -> T
): ApiResult<T> {
    return try {
        // A call that returns null still counts as Success, so callers can't treat a null result
        // as failure.
        ApiResult(apiFunction.invoke(), ResultStatus.Success)
    } catch (throwable: Exception) {
        when (throwable) {
            is HttpException -> {
                ApiResult(status = ResultStatus.RequestException )
            }
            is IOException -> {
                ApiResult(status = ResultStatus.NetworkException )
            }
            else -> {
                // A null message is logged as the text "null" instead of failing.
                Log.e("error", throwable.message.toString())
                ApiResult(status = ResultStatus.GeneralException)
            }
        }
    }
}
