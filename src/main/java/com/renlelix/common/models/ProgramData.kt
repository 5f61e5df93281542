/*
 * Pairs a status string with one Program, read from keys named exactly status and data.
 */
package com.renlelix.common.models

data class ProgramData (val status: String, val data: Program)
