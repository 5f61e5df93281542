package com.zalnevan

import android.content.Intent
import android.net.Uri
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.users
import java.io.File
import java.nio.file.Files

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
        app.tap(activity.window.decorView, label)
        return app.shown()
    }

    private fun WebViewFragment.shadow() = shadowOf(wv!! as WebView)

    /** A link the page follows, as the web view hands it to its client */
    private fun WebViewFragment.follow(url: String): Boolean = shadow().webViewClient.shouldOverrideUrlLoading(wv!!, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    private val stream get() = app.mediaService.playerHolder.player?.takeIf { it.isPlaying }?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun urlAndPageNavItemsOpenTheWebViewAtTheirUrl() {
        start()
        val site = app.server.url + "/cms/demo/site"
        assertTrue(openPage("News").shadow().lastLoadedUrl.startsWith("$site/news/?renlelix_header_type=iframe&platform=app"))
        app.tap(activity.window.decorView, "More")
        app.runUntil { app.visibleFragments().contains("BottomDialogFragment") }
        app.tap(activity.supportFragmentManager.fragments.first { it is BottomDialogFragment }.requireView(), "Events")
        app.runUntil { (activity.supportFragmentManager.fragments.firstOrNull { it is WebViewFragment && it.isVisible } as? WebViewFragment)
            ?.wv?.let { shadowOf(it).lastLoadedUrl }?.startsWith("$site/events/?renlelix_header_type=iframe") == true }
    }

    @Test
    fun linksOnAPagePlayAStationOpenSignInAndSignUpAndLeaveForOtherApps() {
        start()
        val page = openPage("News")
        val station = SettingsDataManager.mainData!!.players[3]
        assertTrue(page.follow("https://" + SettingsDataManager.mainData!!.websiteName + "/player/?playerID=" + station.id))
        app.runUntil { stream == app.server.url + "/streams/wcty" }

        page.follow("https://demo.cms.stationhost.example/login")
        app.shown<SignInFragment>()
        activity.onBackPressed()
        page.follow("https://demo.cms.stationhost.example/signup")
        app.shown<SignUpFragment>()
        activity.onBackPressed()

        assertTrue(page.follow("https://www.facebook.com/demoradio"))
        val opened = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.facebook.com/demoradio", opened.action to opened.dataString)
    }

    @Test
    fun withAPreRollAPlayerLinkShowsTheAdBeforeTheStation() {
        val data = Files.createTempDirectory("station").toFile()
        File("stubs/server/data").copyRecursively(data)
        File(data, "accounts/demo/account.json").let { it.writeText(it.readText().replace("\"radio_preroll\": \"\"", "\"radio_preroll\": \"files/ads/preroll.xml\"")) }
        start(data)
        val tabBar = activity
        openPage("News").follow("https://" + SettingsDataManager.mainData!!.websiteName + "/player/?playerID=104")
        app.runUntil { app.current is GoogleIMAAdsActivity && app.current.isFinishing }
        val ad = shadowOf(app.current)
        shadowOf(tabBar).receiveResult(app.current.intent, ad.resultCode, ad.resultIntent)
        app.runUntil { stream == app.server.url + "/streams/wcty" }
    }

    @Test
    fun theAndroidBridgePlaysTheStationOpensSignInAndSignsOut() {
        app = AppStart()
        val users = app.server.users
        val created = JsonParser.parseString(String(users.create("demo", mapOf("email" to "ann@example.com", "password" to "secret1", "first_name" to "Ann")).body)).asJsonObject
        users.activate(created.getAsJsonObject("data")["access_token"].asString, users.activationCode("ann@example.com")!!)
        val token = JsonParser.parseString(String(users.login("demo", "ann@example.com", "secret1").body)).asJsonObject.getAsJsonObject("data")["access_token"].asString
        Util.saveUserData(token, "Ann", app.app)
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() && app.visibleFragments().isNotEmpty() })

        val page = openPage("News")
        val bridge = page.shadow().getJavascriptInterface("Android") as WebViewFragment.AndroidJSInterface
        bridge.onClicked()
        app.runUntil { stream == app.server.url + "/streams/wxyz" }

        bridge.openSignInView()
        app.shown<SignInFragment>()
        activity.onBackPressed()

        app.shown<WebViewFragment>().shadow().getJavascriptInterface("Android").let { it as WebViewFragment.AndroidJSInterface }.onSignOutClicked()
        app.runUntil { Util.getAccessToken(app.app) == null && activity.supportFragmentManager.backStackEntryCount == 0 }
    }
}
