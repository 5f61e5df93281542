/*
 * Describes one event that Gson reads from snake_case keys; the start and end dates stay plain
 * strings and are not parsed here.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class Event(
        @SerializedName("event_id")
        val eventId: String,
        val title: String,
        @SerializedName("start_date")
        val startDate: String,
        @SerializedName("end_date")
        val endDate: String,
        val location: String,
        val description: String,
        val image: String
)
