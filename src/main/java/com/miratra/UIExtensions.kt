/*
 * Maps a ResultStatus to a localized error message from the context's string resources, for
 * display in the UI.
 */
package com.miratra

import android.content.Context
import com.renlelix.common.R
import com.renlelix.common.enums.ResultStatus

/**
 * Any status other than the four listed exception cases yields null, which callers must handle.
 */
fun ResultStatus.getErrorMessage(context: Context): String? {
    return when (this) {
        ResultStatus.NetworkException -> context.resources.getString(R.string.network_exception_message)
        ResultStatus.RequestException -> context.resources.getString(R.string.request_exception_message)
        ResultStatus.GeneralException -> context.resources.getString(R.string.general_exception_message)
        ResultStatus.NotFoudResult -> context.resources.getString(R.string.not_found_exception_message)
        else -> null
    }
}
