package com.renlelix.common.enums

/**
 * Network connection state of the app
 */
enum class NetworkStatusEnum {
    ONLINE,
}
