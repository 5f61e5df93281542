package com.renlelix.common.enums

/**
 * Play state of the video ad
 */
enum class VideoStatusEnum {
    PLAYING,
    PAUSED,
}
