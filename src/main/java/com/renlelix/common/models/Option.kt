/*
 * Label and value pair that shows as its label through toString.
 */
package com.renlelix.common.models

data class Option(
        val label: String,
        val value: String
) {
    override fun toString(): String {
        return label
    }
}
