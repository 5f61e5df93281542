package com.renlelix.common.enums

/**
 * Answers of the offline alert dialog
 */
enum class AlertDialogOptions {
    RELOAD_APP,
    LISTEN_TO_PODCASTS,
    CONTINUE_OFFLINE,
}
