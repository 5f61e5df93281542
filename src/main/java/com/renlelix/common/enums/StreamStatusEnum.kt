package com.renlelix.common.enums

/**
 * Connection state of the audio stream
 */
enum class StreamStatusEnum {
    ONLINE,
}
