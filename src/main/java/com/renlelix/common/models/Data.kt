/*
 * Payload with form fields, optional subscriptions, the country and region list, and legal text.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class Data(
    val fields: List<Field>,
    @SerializedName("subscriptions")
    val subscriptions: Map<String, String>? = null,
    @SerializedName("location_data")
    val locationData: ArrayList<Country>,
    @SerializedName("legal_copy")
    val legalCopy: String
)
