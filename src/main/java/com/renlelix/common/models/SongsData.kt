/*
 * Wraps a list of Song values under a single results field.
 */
package com.renlelix.common.models

data class SongsData(
	val results: List<Song>
)
