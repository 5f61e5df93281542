package com.welnonex

import com.welnonex.ui.tabbar.TabBarActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start command (README): starts the stub server and the app, runs it until the tab bar shows, prints the screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = AppStart()
        // Launch stops only once the tab bar has built its nav items, so the printed screen shows
        // them.
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() })
        println(app.describe())
        app.stop()
    }
}
