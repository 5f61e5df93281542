package com.renlelix.common.enums

/**
 * Answers of the notifications permission alert dialog
 */
enum class NotificationsAlertDialogOptions {
    NOT_NOW,
    GO_TO_SETTINGS,
}
