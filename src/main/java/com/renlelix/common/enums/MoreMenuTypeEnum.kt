package com.renlelix.common.enums

/**
 * Items shown in the more menu of the tab bar
 */
enum class MoreMenuTypeEnum {
    DOWNLOAD,
}
