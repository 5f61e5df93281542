/*
 * Region code and name pair that shows as its name through toString.
 */
package com.renlelix.common.models

data class Region(
        val code: String,
        val name: String
) {
    override fun toString(): String {
        return name
    }
}
