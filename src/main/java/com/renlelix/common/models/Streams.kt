/*
 * Per-platform stream strings and skip-control strings, with Gson mapping snake_case JSON keys.
 */
package com.renlelix.common.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Streams (
	val iOS: String,
	val android: String,
	@SerializedName("skip_next") val skipNext: String,
	@SerializedName("skip_previous") val skipPrevious: String,
	@SerializedName("skip_forward30") val skipForward30: String,
	@SerializedName("skip_back30") val skipBack30: String
) :Parcelable
