package com.renlelix.common.enums

/**
 * Values of the app settings feature flags
 */
enum class FeatureStatus(val value: String) {
    ENABLED("enabled"),
    DISABLED("disabled"),
}
