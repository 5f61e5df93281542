package com

import android.content.Context
import java.io.File
import java.util.UUID

/**
 * Identifier of this app installation, kept in a file of the app's private storage
 */
class Installation {

    fun id(context: Context): String = synchronized(Installation) {
        sID ?: File(context.filesDir, INSTALLATION).let { installation ->
            if (!installation.exists()) {
                installation.writeText(UUID.randomUUID().toString())
            }
            installation.readText()
        }.also { sID = it }
    }

    companion object {
        private const val INSTALLATION = "INSTALLATION"
        private var sID: String? = null
    }
}
