package com.renlelix.common.streamCustomization

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preferences for the stream customization values (saved stream and podcast, session, device and user ids)
 */
object PrefsHelper {
    private const val PREFS_NAME = "stream_customization"

    private lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun readString(key: String): String? = sharedPreferences.getString(key, null)

    fun write(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    // Removes every stored value
    fun delete() {
        sharedPreferences.edit().clear().apply()
    }
}
