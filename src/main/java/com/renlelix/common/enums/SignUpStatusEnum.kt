package com.renlelix.common.enums

/**
 * Values of the member signup and podcasts feature flags
 */
enum class SignUpStatusEnum(val value: String) {
    ENABLED("enabled"),
    DISABLED("disabled"),
}
