/*
 * Wraps request outcomes in a sealed state type, and turns a response body into a Gson-parsed
 * object or an IOException holding its text.
 */
package com.ixritix

import com.google.gson.Gson
import java.io.IOException
import okhttp3.ResponseBody

sealed class Resource<out T> {
    data class Success<out T : Any>(val data: T) : Resource<T>()
    data class Error(val exception: Exception) : Resource<Nothing>()
    object Loading : Resource<Nothing>()
    object RequireLogin : Resource<Nothing>()
}

inline fun <reified T : Any> ResponseBody?.toObject(gson: Gson) : T? {
    // A null body yields null, and string() consumes the body.
    return this?.string()?.let {
        gson.fromJson(
            it,
            T::class.java
        )
    }
}

fun ResponseBody?.toException(): IOException {
    return IOException(this?.string())
}
