/*
 * Splash image with a background color, read from bg_color, and a duration.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class SplashImage(
		val image: String,
		@SerializedName("bg_color") val backgroundColor: String,
		val duration: Int
)
