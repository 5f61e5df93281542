/*
 * Describes one field read by Gson, with its type, required flag, default value, validation
 * string, nested custom data and options.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class Field(
        val id: String,
        val label: String,
        val type: String,
        val required: Boolean,
        val description: String,
        @SerializedName("default_value")
        val defaultValue: String,
        val validated: String,
        val custom: Custom,
        val options: List<Option>
)
