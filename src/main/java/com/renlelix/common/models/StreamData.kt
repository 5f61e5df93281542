/*
 * Mutable pair of a song id and an action string, neither nullable.
 */
package com.renlelix.common.models

data class StreamData(
		var song_id: String,
		var action: String
)
