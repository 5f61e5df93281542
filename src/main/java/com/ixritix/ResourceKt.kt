package com.ixritix

import com.google.gson.Gson
import java.io.IOException
import okhttp3.ResponseBody

inline fun <reified T : Any> ResponseBody?.toObject(gson: Gson) : T? {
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
