/*
 * Station title with an optional category and image URL, both nullable.
 */
package com.renlelix.common.models

data class StationData(
		val title: String,
		val category: String?,
		val imageUrl: String?
)
