/*
 * Holds a maxlength limit as a string.
 */
package com.renlelix.common.models

/**
 * Callers must convert maxlength before using it as a number.
 */
data class Custom(
    val maxlength: String
)
