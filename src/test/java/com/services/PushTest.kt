/*
 * Drives the app's push handling against the stub station server by calling the push service's
 * callbacks directly, the way the push service would. Each test first launches the app to a tab
 * bar with nav items and a visible fragment. It then checks one of three things: the endpoints and
 * topic subscriptions the server recorded, the ARNs the app stored through Util, or the
 * notification a pushed message posts and where its tap and Cancel action lead. The After method
 * stops the player and the server.
 */
package com.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import com.welnonex.AppStart
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.subscriptions

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var app: AppStart
    private val activity get() = app.current as TabBarActivity

    @After
    fun stop() = app.stop()

    private fun start() {
        app = AppStart()
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() && app.visibleFragments().isNotEmpty() })
    }

    /** The app's push service, as the push service starts it */
    private fun pushService() = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()

    private val notifications get() = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Empty while the settings are not yet loaded. toSet keeps the settings' order, so last is the
     * last notification group listed.
     */
    private val topics get() = SettingsDataManager.mainData?.notifications.orEmpty().map { it.externalId }.toSet()

    @Test
    fun aNewTokenRegistersTheDeviceAndSubscribesItToEveryGroup() {
        start()
        // The groups are the settings' notifications, which the media service loads on its own
        app.runUntil { topics.isNotEmpty() }
        pushService().onNewToken("device-token-1")
        val endpoints = app.server.subscriptions.endpoints
        // singleOrNull gives null while there are zero or several endpoints, so this waits for
        // exactly one endpoint subscribed to every group, and for the ARN stored for group 2.
        app.runUntil { endpoints.values.singleOrNull()?.topics?.keys == topics && Util.getNotifGroupARN("2", app.app).isNotEmpty() }
        val endpoint = endpoints.values.single()
        // The endpoint's ARN is the app's own ARN string with one more path segment after it.
        assertEquals(app.app.getString(R.string.ARN), endpoint.arn.substringBeforeLast('/'))
        assertEquals(endpoint.arn, Util.getArn(app.app))
        assertEquals(endpoint.topics[topics.last()], Util.getNotifGroupARN("2", app.app))
    }

    @Test
    fun aDisabledEndpointIsEnabledAgainWithTheNewToken() {
        start()
        // The endpoint already exists and is disabled before the token arrives, so the same token
        // finds it instead of creating another.
        val endpoint = app.server.subscriptions.endpoint(app.app.getString(R.string.ARN), "device-token-1")
        endpoint.enabled = false
        pushService().onNewToken("device-token-1")
        app.runUntil { endpoint.enabled }
        // Enabling the endpoint again adds no topic subscriptions.
        assertEquals(emptySet<String>(), endpoint.topics.keys)
    }

    @Test
    fun aPushedMessageShowsANotificationThatOpensItsPageOrIsCancelled() {
        start()
        val url = app.server.url + "/cms/demo/site/events"
        val message = RemoteMessage.Builder("1234@fcm.googleapis.com")
            .addData("message", "Tonight: the summer concert").addData("url", url).build()
        pushService().onMessageReceived(message)
        val shown = notifications.getNotification(101)
        assertEquals("Tonight: the summer concert", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // A tap brings the tab bar (singleTop) to the front with the intent
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(TabBarActivity::class.java.name, tap.component!!.className)
        // The intent is delivered to the activity already started, the way a singleTop activity
        // receives it, instead of starting a new one.
        app.started.last().newIntent(tap)
        val page = app.runUntil { app.visibleFragments().contains("WebViewFragment") }.let {
            activity.supportFragmentManager.fragments.first { it is WebViewFragment && it.isVisible } as WebViewFragment
        }
        assertTrue(shadowOf(page.wv!! as WebView).lastLoadedUrl.startsWith("$url/?renlelix_header_type=iframe&platform=app"))

        pushService().onMessageReceived(message)
        // The second message posts again under id 101, and sending the Cancel action's pending
        // intent must remove it.
        notifications.getNotification(101).actions.first { it.title == "Cancel" }.actionIntent.send()
        app.runUntil { notifications.getNotification(101) == null }
    }
}
