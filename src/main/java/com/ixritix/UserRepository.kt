/*
 * Calls the user API through one shared Retrofit client, wraps each call in safeApiRequest and
 * reduces its ApiResult to a ResultStatus. signOut feeds logOut with the account ID string
 * resource and the stored access token.
 */
package com.ixritix

import com.PlayerApp
import com.renlelix.common.ApiResult
import com.renlelix.common.RetrofitClientInstance
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.Urls
import com.renlelix.common.models.BaseResponse
import com.renlelix.common.safeApiRequest
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util

class UserRepository {
    internal companion object {
        internal val apiService = RetrofitClientInstance(Urls.USER)
    }

    suspend fun resendActivationEmail(accountID: String?, email: String?) : ResultStatus {
        var result: ApiResult<BaseResponse?> = safeApiRequest {
            apiService.resendActivationEmail(accountID, email)
        }

        // Success needs both a successful call and a non-null body; otherwise the status from
        // safeApiRequest is returned unchanged.
        return if (result.success && result.result != null) {
            ResultStatus.Success
        } else {
            result.status
        }
    }

    suspend fun logOut(accountID: String?, token: String?) : ResultStatus {
        val result: ApiResult<BaseResponse?> = safeApiRequest {
            apiService.logout(accountID, token)
        }

        if (result.success) {
            val response: BaseResponse? = result.result
            // Kotlin's equals on a nullable String is null-safe, so a missing response or status
            // falls through to result.status.
            if (response?.status.equals("success")) {
                return ResultStatus.Success
            }
        }
        return result.status
    }

    // Ends the signed-in user's session on the server
    suspend fun signOut(): ResultStatus {
        val context = PlayerApp.appInstance
        return logOut(context.getString(R.string.ActualID), Util.getAccessToken(context))
    }
}
