/*
 * Builds two lists of settings entries, each pairing a label with an icon drawable loaded through
 * the given Context. The common list is fixed in content and order, while the user list depends on
 * whether the caller reports a signed-in user. Each call returns a new list.
 */
package com

import android.content.Context

import androidx.core.content.ContextCompat

import com.renlelix.common.models.SettingsModel

/**
 * Builds the settings entries shown by the app
 */


fun getListCommonSettings(context: Context): List<SettingsModel> {

    var listSettings: MutableList<SettingsModel> = ArrayList<SettingsModel>()

    // Each getDrawable result is forced non-null with !!, so a null drawable throws
    // NullPointerException here instead of reaching SettingsModel.
    listSettings.add(
        SettingsModel(
            "Notifications",
            ContextCompat.getDrawable(
                context,
                com.renlelix.common.R.drawable.ic_bell
            )!!,
        )
    )

    listSettings.add(
        SettingsModel(
            "Streaming",
            ContextCompat.getDrawable(
                context,
                com.renlelix.common.R.drawable.ic_access_point
            )!!,
        )
    )
    listSettings.add(
        SettingsModel(
            "About",
            ContextCompat.getDrawable(
                context,
                com.renlelix.common.R.drawable.ic_information
            )!!,
        )
    )

    // Entries come back in insertion order: Notifications, Streaming, About.
    return listSettings


}

fun getUserListSettings(isLoggedIn: Boolean, context: Context): List<SettingsModel> {

    var listSettings: MutableList<SettingsModel> = ArrayList<SettingsModel>()
    // Signed in yields My Profile then Sign Out; signed out yields only Sign In, so the list is
    // never empty.
    if (isLoggedIn) {
        listSettings.add(
            SettingsModel(
                "My Profile",
                ContextCompat.getDrawable(
                    context,
                    com.renlelix.common.R.drawable.ic_account_circle
                )!!,
            )
        )
        listSettings.add(
            SettingsModel(
                "Sign Out",
                ContextCompat.getDrawable(
                    context,
                    com.renlelix.common.R.drawable.ic_logout_variant
                )!!,
            )
        )
    } else
        listSettings.add(
            SettingsModel(
                "Sign In",
                ContextCompat.getDrawable(
                    context,
                    com.renlelix.common.R.drawable.ic_login_variant
                )!!,
            )
        )
    return listSettings
}
