/*
 * Pairs a Players value with a header label and a mutable flag for whether that header shows.
 */
package com.renlelix.common.models

data class SectionedModel(val headerText: String, var isHeaderShown: Boolean, val data: Players)
