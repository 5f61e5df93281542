/*
 * Describes one program as Gson reads it, with @SerializedName mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

/**
 * All eight properties are declared non-null Strings, but Gson fills them reflectively, so a
 * missing key can still leave one null.
 */
data class Program(
    @SerializedName("program_name") val programName: String,
    val description: String,
    @SerializedName("program_page_url") val programPageUrl: String,
    @SerializedName("program_header_img") val programHeaderImg: String,
    @SerializedName("program_button") val programButton: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("end_time") val endTime: String,
    @SerializedName("program_mobile_img") val programMobileImg: String
)
