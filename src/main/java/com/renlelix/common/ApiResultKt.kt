package com.renlelix.common

import android.util.Log

import com.renlelix.common.enums.ResultStatus

import java.io.IOException

import retrofit2.HttpException

/**
 * Function to run when making an API call that has been called with 'suspend'
 * values returned by this will be wrapped in the ApiResult class
 */
suspend fun <T> safeApiRequest(
    apiFunction: suspend () -> T
): ApiResult<T> {
    return try {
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
                Log.e("error", throwable.message.toString())
                ApiResult(status = ResultStatus.GeneralException)
            }
        }
    }
}
