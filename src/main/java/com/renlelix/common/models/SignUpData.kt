/*
 * Pairs a reassignable status string with a fixed Data payload from keys status and data.
 */
package com.renlelix.common.models

data class SignUpData(var status: String, val data: Data)
