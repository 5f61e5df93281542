/*
 * Checks how WebViewFragment loads pages and handles what pages ask of it under Robolectric. It
 * covers which URLs nav items load, when the access token is added to a URL, how followed links
 * are routed (station player, sign-in and sign-up, other apps and sites), which permissions the
 * chrome client grants, a pre-roll ad before playback, and the page's "Android" JavaScript bridge.
 * Pages open either by tapping a nav label (openPage) or by adding the fragment directly
 * (openUrl). The tests then use the WebView's Robolectric shadow to read lastLoadedUrl or to call
 * its clients the way the web view would. startSignedIn creates, activates and logs in a user on
 * app.server before launch, so the saved token is present from the first screen.
 */
package com.zalnevan

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.gson.JsonParser
import com.renlelix.common.ShadowSessionController
import com.renlelix.common.ShadowTransportControls
import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util
import com.welnonex.AppStart
import com.welnonex.GoogleIMAAdsActivity
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.ui.signupForm.SignUpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.server.users
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTransportControls::class, ShadowSessionController::class])
class WebViewTest {
    private lateinit var app: AppStart
    private val activity get() = app.current as TabBarActivity

    @After
    fun stop() = app.stop()

    private fun start(data: File = File("stubs/server/data")) {
        app = AppStart(data)
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() && app.visibleFragments().isNotEmpty() })
    }

    private fun openPage(label: String): WebViewFragment {
        // The label is looked up anywhere in the window, so a nav item or any other visible text
        // with that label will match.
        app.tap(activity.window.decorView, label)
        return app.shown()
    }

    /** Opens [url] in a web page over the shown screen, as the app's links do */
    private fun openUrl(url: String): WebViewFragment {
        // Adds the fragment directly instead of through navigation, then waits until a visible
        // fragment carries this exact url argument.
        activity.addFragment(WebViewFragment.newInstance(url))
        app.runUntil { activity.supportFragmentManager.fragments.any { it is WebViewFragment && it.isVisible && it.requireArguments().getString("url") == url } }
        return activity.supportFragmentManager.fragments.first { it is WebViewFragment && it.requireArguments().getString("url") == url } as WebViewFragment
    }

    /**
     * wv is asserted non-null, so this throws if the fragment's web view has not been created yet.
     */
    private fun WebViewFragment.shadow() = shadowOf(wv!! as WebView)

    /** A link the page follows, as the web view hands it to its client */
    private fun WebViewFragment.follow(url: String): Boolean = shadow().webViewClient.shouldOverrideUrlLoading(wv!!, object : WebResourceRequest {
        // Only the address changes between calls. Every request is a main-frame GET with a user
        // gesture and no redirect, and by the WebViewClient contract a true result means the
        // client handled the link itself.
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /** Starts the app with Ann signed in; gives her access token */
    private fun startSignedIn(): String {
        // With no arguments, AppStart uses its default station data.
        app = AppStart()
        val users = app.server.users
        // The create response's body is JSON; its data.access_token, together with the activation
        // code the server keeps for that email, activates the account.
        val created = JsonParser.parseString(String(users.create("demo", mapOf("email" to "ann@example.com", "password" to "secret1", "first_name" to "Ann")).body)).asJsonObject
        users.activate(created.getAsJsonObject("data")["access_token"].asString, users.activationCode("ann@example.com")!!)
        // Logging in gives a fresh token; that token is the one saved for the app and returned to
        // the test.
        val token = JsonParser.parseString(String(users.login("demo", "ann@example.com", "secret1").body)).asJsonObject.getAsJsonObject("data")["access_token"].asString
        // Saving the token before launch means the first page loaded is already signed in.
        Util.saveUserData(token, "Ann", app.app)
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() && app.visibleFragments().isNotEmpty() })
        return token
    }

    /** A page's request for [resources], as the web view hands it to its chrome client */
    private class Asked(private val from: String, private vararg val wanted: String) : PermissionRequest() {
        /**
         * Each grant call adds one list, so a request granted twice shows two entries; the test
         * expects exactly one.
         */
        val granted = mutableListOf<List<String>>()
        var denied = false
        override fun getOrigin(): Uri = Uri.parse(from)
        /**
         * Returns a new array holding the wanted resources in the order they were given.
         */
        override fun getResources(): Array<String> = arrayOf(*wanted)
        override fun grant(resources: Array<String>) { granted += resources.toList() }
        override fun deny() { denied = true }
    }

    /**
     * Null unless the player is actually playing, so a prepared but paused stream does not match.
     */
    private val stream get() = app.mediaService.playerHolder.player?.takeIf { it.isPlaying }?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun urlAndPageNavItemsOpenTheWebViewAtTheirUrl() {
        start()
        val site = app.server.url + "/cms/demo/site"
        val news = openPage("News").shadow().lastLoadedUrl
        // The News page loads app.server.url plus
        // "/cms/demo/site/news/?renlelix_header_type=iframe&platform=app", with any further query
        // after that.
        assertTrue(news.startsWith("$site/news/?renlelix_header_type=iframe&platform=app"))
        // Signed out, the page gets no token
        assertFalse(news, news.contains("sc_token"))
        app.tap(activity.window.decorView, "More")
        app.runUntil { app.visibleFragments().contains("BottomDialogFragment") }
        app.tap(activity.supportFragmentManager.fragments.first { it is BottomDialogFragment }.requireView(), "Events")
        // The null-safe chain keeps the condition false until a visible web view exists and has
        // loaded something.
        app.runUntil { (activity.supportFragmentManager.fragments.firstOrNull { it is WebViewFragment && it.isVisible } as? WebViewFragment)
            ?.wv?.let { shadowOf(it).lastLoadedUrl }?.startsWith("$site/events/?renlelix_header_type=iframe") == true }
    }

    @Test
    fun linksOnAPagePlayAStationOpenSignInAndSignUpAndLeaveForOtherApps() {
        start()
        val page = openPage("News")
        // The station at index 3 is the one whose stream, per the wait below, is /streams/wcty.
        val station = SettingsDataManager.mainData!!.players[3]
        // A player link on the station's own website name must be taken over by the client rather
        // than loaded in the page, and must start that station.
        assertTrue(page.follow("https://" + SettingsDataManager.mainData!!.websiteName + "/player/?playerID=" + station.id))
        app.runUntil { stream == app.server.url + "/streams/wcty" }

        // Login and signup links open the app's own sign-in and sign-up screens; going back after
        // each returns to the page.
        page.follow("https://demo.cms.stationhost.example/login")
        app.shown<SignInFragment>()
        activity.onBackPressed()
        page.follow("https://demo.cms.stationhost.example/signup")
        app.shown<SignUpFragment>()
        activity.onBackPressed()

        // A social site link is handed to another app as an ACTION_VIEW intent with the same
        // address.
        assertTrue(page.follow("https://www.facebook.com/demoradio"))
        val opened = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.facebook.com/demoradio", opened.action to opened.dataString)

        // A link to another site opens in the browser, not in the app's page
        assertTrue(page.follow("https://news.example.org/story"))
        // Null-safe reads turn a missing intent into a failed comparison instead of a
        // NullPointerException.
        val outside = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://news.example.org/story", outside?.action to outside?.dataString)
    }

    @Test
    fun aSignedInUsersTokenGoesOnlyWithTheStationsOwnPages() {
        val token = startSignedIn()
        val news = openPage("News").shadow().lastLoadedUrl
        // On the station's own page the token is added to the end of the query as sc_token.
        assertTrue(news, news.endsWith("&sc_token=$token"))

        // A page of another site loads exactly as given, with no token added.
        assertEquals("https://www.radio-vendor.example/", openUrl("https://www.radio-vendor.example/").shadow().lastLoadedUrl)
        activity.onBackPressed()

        // A document of the station's site opens in the outside viewer by its own address
        val document = app.server.url + "/cms/demo/site/files/schedule.pdf"
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + document.substringAfter("://"), openUrl(document).shadow().lastLoadedUrl)
        // Checking that the tag was logged at all keeps the next check from passing when nothing
        // was logged.
        assertTrue(ShadowLog.getLogsForTag("final url").isNotEmpty())
        assertTrue(ShadowLog.getLogsForTag("final url").none { it.msg.contains(token) })
    }

    @Test
    fun aStationPageGetsOnlyTheMicrophoneOnceAndOtherSitesNothing() {
        start()
        // The app itself holds the microphone permission, so only the page's origin decides what
        // is granted.
        shadowOf(app.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chrome = openPage("News").shadow().webChromeClient!!
        val own = Asked(app.server.url, PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome.onPermissionRequest(own)
        // The station's origin asks for camera and microphone and gets only the microphone, in a
        // single grant call.
        assertEquals(listOf(listOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE)), own.granted)
        val other = Asked("https://elsewhere.example", PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome.onPermissionRequest(other)
        // A page from another origin gets no grant, and the request is denied explicitly.
        assertTrue(other.granted.isEmpty() && other.denied)
    }

    @Test
    fun withAPreRollAPlayerLinkShowsTheAdBeforeTheStation() {
        // Sets the account's radio_preroll to a pre-roll file, so starting a station goes through
        // the ad activity first.
        val data = AppStart.stationData("accounts/demo/account.json") { it.replace("\"radio_preroll\": \"\"", "\"radio_preroll\": \"files/ads/preroll.xml\"") }
        start(data)
        // Keeps the tab bar, because app.current turns into the ad activity during the test.
        val tabBar = activity
        // The link names player 104, the station that the final check expects on /streams/wcty.
        openPage("News").follow("https://" + SettingsDataManager.mainData!!.websiteName + "/player/?playerID=104")
        app.runUntil { app.current is GoogleIMAAdsActivity && app.current.isFinishing }
        val ad = shadowOf(app.current)
        // The test hands the finished ad activity's result code and intent to the tab bar itself,
        // as the result that starts playback.
        shadowOf(tabBar).receiveResult(app.current.intent, ad.resultCode, ad.resultIntent)
        app.runUntil { stream == app.server.url + "/streams/wcty" }
    }

    @Test
    fun theAndroidBridgePlaysTheStationOpensSignInAndSignsOut() {
        startSignedIn()

        val page = openPage("News")
        // The page's bridge is registered under the name "Android" and is cast to the fragment's
        // interface class.
        val bridge = page.shadow().getJavascriptInterface("Android") as WebViewFragment.AndroidJSInterface
        // The bridge's click plays the station whose stream is /streams/wxyz.
        bridge.onClicked()
        app.runUntil { stream == app.server.url + "/streams/wxyz" }

        bridge.openSignInView()
        app.shown<SignInFragment>()
        activity.onBackPressed()

        // Takes the bridge from the web view shown again after going back, not from the earlier
        // reference.
        app.shown<WebViewFragment>().shadow().getJavascriptInterface("Android").let { it as WebViewFragment.AndroidJSInterface }.onSignOutClicked()
        // Sign-out is complete when the saved token is gone and the back stack has been emptied.
        app.runUntil { Util.getAccessToken(app.app) == null && activity.supportFragmentManager.backStackEntryCount == 0 }
    }
}
