/*
 * Country holding its code, name and optional region list.
 */
package com.renlelix.common.models

data class Country(
        val code: String,
        val name: String,
        val regions: ArrayList<Region>?
) {
    /**
     * Shows just the name when the object is rendered as text.
     */
    override fun toString(): String {
        return name
    }
}
