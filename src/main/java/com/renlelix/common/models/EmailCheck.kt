/*
 * Wraps a single Boolean flag, is_new, in an immutable data class.
 */
package com.renlelix.common.models

data class EmailCheck(
        val is_new: Boolean
)
