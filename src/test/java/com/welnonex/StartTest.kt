/*
 * Checks the app's start-up paths against the stub station server: the plain launch, a promo
 * screen, an empty nav list, a settings error, the More sheet, no network and station search.
 * Tests that need other server data start AppStart on a temporary copy made by dataWith, in which
 * one file of the demo account is replaced. The After method stops the player and the server, so
 * each test has to assign app before anything in it can fail.
 */
package com.welnonex

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.welnonex.ui.tabbar.TabBarActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var app: AppStart

    @After
    fun stop() = app.stop()

    private fun startToTabBar(data: File = File("stubs/server/data")) {
        app = AppStart(data)
        // Waits for both nav labels and a visible fragment, so the tab bar has applied the
        // station's settings and shown its first screen.
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() && app.visibleFragments().isNotEmpty() })
    }

    @Test
    fun launchLoadsTheStationSettingsAndShowsTheTabBarWithItsNavItems() {
        startToTabBar()
        assertEquals(listOf(SplashScreenActivity::class.java, TabBarActivity::class.java), app.started.map { it.get().javaClass })
        // Four of the station's six nav items and the app's own Settings item fit: the rest go in More
        assertEquals(listOf("Stations", "On Air", "Podcasts", "News", "More"), app.navLabels())
        assertTrue(app.visibleFragments().contains("StationsFragment"))
    }

    @Test
    fun aPromoDurationShowsThePromoScreenBeforeTheTabBar() {
        startToTabBar(dataWith("promo.json", """{ "image": "files/promo.png", "bg_color": "#112233", "duration": 2 }"""))
        // The promo activity is started between the splash and the tab bar, which makes it element
        // 1 of started.
        assertEquals(listOf(SplashScreenActivity::class.java, PromoScreenActivity::class.java, TabBarActivity::class.java),
            app.started.map { it.get().javaClass })
        // The promo ran its two seconds and closed, so that back from the tab bar leaves the app
        val promo = app.started[1].get() as PromoScreenActivity
        // The progress bar counted up to the promo's duration of 2 set in promo.json.
        assertEquals(2, promo.activitySplashBinding.progressBar.progress)
        assertTrue(promo.isFinishing)
    }

    /** A copy of the station's data with the file [name] holding [text] */
    private fun dataWith(name: String, text: String): File = AppStart.stationData("accounts/demo/$name") { text }

    @Test
    fun aStationWithoutNavItemsShowsTheTabBarWithItsSettingsItem() {
        // An empty nav list leaves only the app's own Settings item, with no More tab.
        startToTabBar(dataWith("nav.json", "[]"))
        assertEquals(listOf("Settings"), app.navLabels())
    }

    @Test
    fun whenTheServerFailsToGiveTheSettingsTheAppGoesOnToTheTabBar() {
        // The server answers the settings with an error for a theme colour that is no #RRGGBB colour
        app = AppStart(dataWith("theme.json", """{ "general_accent_color": "orange" }"""))
        // The condition asks only for the tab bar activity, not for nav labels or a shown
        // fragment.
        app.launch(until = { it is TabBarActivity })
        assertEquals(listOf(SplashScreenActivity::class.java, TabBarActivity::class.java), app.started.map { it.get().javaClass })
    }

    @Test
    fun navItemsOpenTheirScreensAndTheRestAreInTheMoreSheet() {
        startToTabBar()
        app.navTabs().first { it.text == "On Air" }.performClick()
        app.runUntil { app.visibleFragments().contains("OnAirFragment") }
        app.navTabs().first { it.text == "More" }.performClick()
        app.runUntil { app.visibleFragments().contains("BottomDialogFragment") }
        // The More tab shows its remaining nav items, together with Settings, in this bottom sheet
        // fragment.
        val sheet = (app.current as TabBarActivity).supportFragmentManager.fragments.first { it.javaClass.simpleName == "BottomDialogFragment" }
        assertTrue(app.texts(sheet.requireView()).containsAll(listOf("Events", "About", "Settings")))
    }

    @Test
    fun withoutANetworkTheOfflineDialogLeadsToTheOfflineScreen() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the network can be restored before the second Reload.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setDefaultNetworkActive(false)
        // Both are cleared before AppStart is created, so the app finds no network from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app = AppStart()
        app.launch(until = { it is TabBarActivity && ShadowDialog.getLatestDialog() != null })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Reload", "Listen to downloads", "Continue offline"),
            listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE).map { (dialog.getButton(it) as Button).text.toString() })
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        app.runUntil { app.visibleFragments().contains("OfflineModeFragment") }
        val offline = app.fragment("OfflineModeFragment").requireView()
        assertTrue(app.texts(offline).containsAll(listOf("You are offline", "Check your internet connection, then reload the app.")))
        // Reload waits for a network; with one it starts the tab bar again
        app.tap(offline, "Reload")
        // Without a network, Reload only shows this toast and leaves the offline screen in place.
        assertEquals("Connecting...", ShadowToast.getTextOfLatestToast())
        shadowOf(connectivity).setDefaultNetworkActive(true)
        shadowOf(connectivity).setActiveNetworkInfo(network)
        val before = app.current
        app.tap(offline, "Reload")
        // The !== check waits for a new TabBarActivity instance, not the one that showed the
        // offline screen.
        app.runUntil { app.current is TabBarActivity && app.current !== before }
    }

    @Test
    fun theSearchFieldFiltersTheStationsList() {
        startToTabBar()
        val stations = (app.current as TabBarActivity).supportFragmentManager.fragments.first { it.javaClass.simpleName == "StationsFragment" }
        // Waits for the list to load from the server before searching, so a row that has not
        // loaded yet cannot pass for one removed by the filter.
        app.runUntil { app.texts(stations.requireView()).contains("Hits 101.5") }
        (app.current as TabBarActivity).searchView!!.setQuery("news", false)
        // Gives the filter 10 seconds: News Talk 880 must stay in the list and Hits 101.5 must
        // disappear.
        app.runUntil(10) { app.texts(stations.requireView()).let { "News Talk 880" in it && "Hits 101.5" !in it } }
    }
}
