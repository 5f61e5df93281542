/*
 * User record read by Gson; each @SerializedName maps a snake_case JSON key such as user_id onto
 * its camelCase property.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class User (
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("display_name")
    val displayName: String,
    val gender: String?,
    val photo: String,
    val birthdate: String?,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("is_activated")
    val isActivated: Boolean,
)
