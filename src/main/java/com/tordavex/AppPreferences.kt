package com.tordavex

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preferences of the app, opened when the application starts
 */
object AppPreferences {
    private const val PREFS_NAME = "app_preferences"

    private lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
