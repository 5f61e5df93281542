/*
 * Drives the app's Settings area end to end under Robolectric. Each test builds an AppStart over
 * station data, launches until the tab bar is ready, then taps labels through More, the bottom
 * sheet and Settings. start sets app, openSettings walks from More to Settings, and
 * openFromSettings taps one more label from there, so start must run before any helper or the
 * activity getter. The tests check the banner's ScreenName targeting, the restore switch kept in
 * the preferences data store and how it changes a relaunch, notification group switches against
 * the server's subscription topics, and the About screen's links into the web view.
 */
package com.zalnevan

import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renlelix.common.ShadowSessionController
import com.renlelix.common.ShadowTransportControls
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.renlelix.radiofmm.kbvbhd2.R
import com.services.FirebaseMessagingService
import com.utils.Util
import com.welnonex.AppStart
import com.welnonex.ui.tabbar.TabBarActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.subscriptions
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTransportControls::class, ShadowSessionController::class])
class SettingsTest {
    /**
     * Set only by start; being lateinit, any read before start throws, including the one in stop.
     */
    private lateinit var app: AppStart
    /**
     * Casts app.current again on every read, so after relaunch it gives the new TabBarActivity; it
     * throws if another activity is current.
     */
    private val activity get() = app.current as TabBarActivity

    @After
    fun stop() = app.stop()

    /**
     * Waits for nav labels and a visible fragment so that the first tap a test makes finds its
     * target.
     */
    private fun start(data: File = File("stubs/server/data")) {
        app = AppStart(data)
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() && app.visibleFragments().isNotEmpty() })
    }

    private fun openSettings(): SettingsFragment {
        // The "More" label is looked up anywhere in the window; "Settings" is then tapped only
        // inside the bottom dialog's view, which exists only after the wait below.
        app.tap(activity.window.decorView, "More")
        app.runUntil { app.visibleFragments().contains("BottomDialogFragment") }
        app.tap(activity.supportFragmentManager.fragments.first { it is BottomDialogFragment }.requireView(), "Settings")
        return app.shown()
    }

    /**
     * Reified so that app.shown can be called with T as the fragment type to wait for.
     */
    private inline fun <reified T : Fragment> openFromSettings(label: String): T {
        app.tap(openSettings().requireView(), label)
        return app.shown()
    }

    /**
     * Blocks the test thread until the data store's flow gives its first value, then reads its
     * restore flag.
     */
    private fun restore() = runBlocking { UserPreferencesDataStoreManager(app.app).getFromDataStore().first().restore }

    /**
     * False when no player exists, as well as when the player is paused.
     */
    private val playing get() = app.mediaService.playerHolder.player?.isPlaying == true

    @Test
    fun settingsShowsTheUserBlockAndItsScreensAndEachTapReloadsTheBannerWithTheScreenName() {
        // Puts an ad unit path into the account's header_ad so the tab bar's mAdView has a request
        // whose custom targeting can be read below.
        val data = AppStart.stationData("accounts/demo/account.json") { it.replace("\"header_ad\": \"\"", "\"header_ad\": \"/6499/demo/header\"") }
        start(data)
        val settings = openSettings()
        assertTrue(app.texts(settings.requireView()).containsAll(listOf("Settings", "Sign In", "Notifications", "Streaming", "About")))
        for ((label, screen) in listOf("Streaming" to StreamingFragment::class.java, "About" to AboutFragment::class.java)) {
            app.tap(app.shown<SettingsFragment>().requireView(), label)
            // The tap commits the screen's transaction later, so the loop waits for a visible
            // instance of the expected class before reading its texts.
            app.runUntil { activity.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isVisible } }
            // The screen shows its title
            assertTrue(app.texts(activity.supportFragmentManager.fragments.first { screen.isInstance(it) && it.isVisible }.requireView()).contains(label))
            assertEquals("app://$label", activity.mAdView!!.request!!.customTargeting["ScreenName"])
            // Going back returns to Settings, which the next pass of the loop taps from.
            activity.onBackPressed()
        }
    }

    @Test
    fun theRestoreSwitchIsSavedAndDecidesWhetherTheNextStartResumesTheLastStation() {
        start()
        // The station at index 2 is the one whose stream, as the check after relaunch shows, is
        // /streams/wnws.
        activity.playByMediaId("Radio Details", SettingsDataManager.mainData!!.players[2])
        app.runUntil { playing }
        // Playback is stopped first, so anything playing after relaunch can only come from
        // restore.
        app.mediaService.playerHolder.stopPlaying()
        relaunch()
        app.runUntil { playing && stream() == app.server.url + "/streams/wnws" }
        app.mediaService.playerHolder.stopPlaying()

        val streaming = openFromSettings<StreamingFragment>("Streaming")
        val switch = streaming.requireView().findViewById<CompoundButton>(R.id.switch1)
        assertTrue(app.texts(streaming.requireView()).contains("Resume the last station"))
        // The switch gets its value from the store after the view appears, so the test waits for
        // it to show the default of on.
        app.runUntil { switch.isChecked }
        switch.performClick()
        // The click's save reaches the store later, so the test polls until restore reads false.
        app.runUntil { !restore() }
        app.tap(streaming.requireView(), "Open Settings")
        // nextStartedActivity takes the intent that "Open Settings" fired, which must carry the
        // system settings action.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app.app).nextStartedActivity.action)
        relaunch()
        // relaunch has already run about two seconds of looper time, so a resumed station would be
        // playing by now.
        assertFalse(playing)
    }

    @Test
    fun aLeftStreamingScreenNoLongerFollowsTheRestoreSetting() {
        start()
        val store = UserPreferencesDataStoreManager(app.app)
        runBlocking { store.savetoDataStore(true) }
        // The switch reference is kept after leaving the screen, so the test can tell whether the
        // detached view still reacts to the store.
        val switch = openFromSettings<StreamingFragment>("Streaming").requireView().findViewById<CompoundButton>(R.id.switch1)
        app.runUntil { switch.isChecked }
        activity.onBackPressed()
        app.shown<SettingsFragment>()
        runBlocking { store.savetoDataStore(false) }
        app.runUntil { !restore() }
        // Twenty rounds of 100 ms looper time with short real sleeps give queued work a chance to
        // reach the old switch; it must stay checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertTrue(switch.isChecked)
        // The store outlives the test; the next start resumes as by default
        runBlocking { store.savetoDataStore(true) }
    }

    /**
     * The URI of the current item's stream, or null when there is no player or no item.
     */
    private fun stream() = app.mediaService.playerHolder.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    /** Starts the app again and waits until its tab bar is connected to the media service */
    private fun relaunch() {
        // Keeps the old activity so the wait ends only on a new TabBarActivity instance, not on
        // the one already shown.
        val before = activity
        // The new activity's mediaServiceConnection is asserted non-null; the wait also needs its
        // isConnected to be true.
        app.launch(until = { it is TabBarActivity && it !== before && it.mediaServiceConnection!!.isConnected.value == true &&
            app.visibleFragments().isNotEmpty() })
        // A resumed station would start within this
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }

    @Test
    fun groupSwitchesSubscribeAndUnsubscribeTheDeviceOnTheServerAndKeepTheirState() {
        start()
        // Creates the messaging service directly and hands it a token, which is what registers the
        // device with the server here.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("device-token-1")
        // singleOrNull gives null when the server holds no endpoint or more than one, so the
        // comparisons below fail and runUntil keeps polling.
        val topics = { app.server.subscriptions.endpoints.values.singleOrNull()?.topics?.keys }
        val news = "arn:aws:sns:us-east-1:000000000000:demo-news"
        val contests = "arn:aws:sns:us-east-1:000000000000:demo-contests"
        // Group "2" is the one the Contests switch controls: the checks below pair its status with
        // the contests topic.
        app.runUntil { topics() == setOf(news, contests) && Util.getNotifGroupARN("2", app.app).isNotEmpty() }

        // A local function finds the switch again on every call, because reopening the screen
        // creates new views. It finds the "Contests" label and takes the switch from the label's
        // parent row.
        fun contestsSwitch() = (app.find(app.shown<NotificationsFragment>().requireView(), "Contests")!!.parent as View).findViewById<CompoundButton>(R.id.switch1)
        openFromSettings<NotificationsFragment>("Notifications")
        assertTrue(contestsSwitch().isChecked)
        contestsSwitch().performClick()
        // Turning the switch off must remove only the contests topic on the server and also clear
        // the group's locally stored status.
        app.runUntil { topics() == setOf(news) && !Util.getNotifGroupStatus("2", app.app) }
        activity.onBackPressed()
        app.tap(app.shown<SettingsFragment>().requireView(), "Notifications")
        // The screen is opened again, so the state shown must come from what was saved, not from
        // the old view.
        assertFalse(contestsSwitch().isChecked)
        contestsSwitch().performClick()
        app.runUntil { topics() == setOf(news, contests) && Util.getNotifGroupStatus("2", app.app) }

        assertTrue(app.texts(app.shown<NotificationsFragment>().requireView()).containsAll(listOf("Notifications", "Notification groups")))
        app.tap(app.shown<NotificationsFragment>().requireView(), "Open notification settings")
        val opened = shadowOf(app.app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        // The intent's data must be a package URI naming this app, in the form "package:" followed
        // by the package name.
        assertEquals(Uri.fromParts("package", app.app.packageName, null), opened.data)
    }

    @Test
    fun aboutShowsTheCopyrightYearAndOpensTermsPrivacyAndTheVendorInTheWebView() {
        start()
        val about = openFromSettings<AboutFragment>("About")
        // The expected year comes from the device's Calendar when the test runs.
        assertEquals("Copyright © ${Calendar.getInstance().get(Calendar.YEAR)}. All rights reserved.",
            about.requireView().findViewById<TextView>(R.id.tvCopyRight).text.toString())
        val legal = SettingsDataManager.mainData!!.legal!!
        // Each pair is a view on the About screen and the URL its click must pass to the
        // WebViewFragment. Terms and privacy come from the legal section of mainData.
        for ((id, url) in listOf(R.id.tvTerms to legal.terms, R.id.tvPrivacy to legal.privacy, R.id.imgLogo to "https://www.radio-vendor.example/")) {
            app.shown<AboutFragment>().requireView().findViewById<View>(id).performClick()
            assertEquals(url, app.shown<WebViewFragment>().requireArguments().getString("url"))
            // Going back returns to About, which the next pass of the loop reads from.
            activity.onBackPressed()
        }
    }
}
