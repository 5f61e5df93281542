/*
 * Drives the whole app under Robolectric through AppStart, which starts it on the station data in
 * a directory with its streams served from app.server. Each test opens the stations list and
 * starts a station from a row, a button, a notification or a media controller. It then waits on
 * the real player until its current item is that station's stream path under streams and it
 * reports the expected playing state. Transport controls and the session controller run through
 * the shadows named in Config.
 */
package com.renlelix.common

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.View
import com.google.android.exoplayer2.Player
import com.renlelix.common.objects.SettingsDataManager
import com.welnonex.AppStart
import com.welnonex.GoogleIMAAdsActivity
import com.welnonex.ui.tabbar.TabBarActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.skipsOf
import stubs.server.songShift
import unnamed.AppMediaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTransportControls::class, ShadowSessionController::class])
class LiveRadioTest {
    private lateinit var app: AppStart

    /**
     * Stops the app after each test, so every test starts it again.
     */
    @After
    fun stop() = app.stop()

    private val activity get() = app.current as TabBarActivity

    /**
     * Other data can replace the default directory, as the preroll test does.
     */
    private fun startToStations(data: File = File("stubs/server/data")) {
        app = AppStart(data)
        app.launch(until = { it is TabBarActivity && app.visibleFragments().contains("StationsFragment") })
        // The list counts as ready once it shows the first station's name.
        app.runUntil { app.texts(app.fragment("StationsFragment").requireView()).contains("Hits 101.5") }
    }

    private val player get() = app.mediaService.playerHolder.player!!

    private fun notificationTitle(): String? = app.notification()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    private fun playFromList(name: String) =
        app.row(app.fragment("StationsFragment").requireView(), name).findViewById<View>(R.id.imgStationPlay).performClick()

    /** Until the station's stream plays */
    private fun waitPlaying(call: String) {
        // A station counts as playing only when the current item is its stream and the player
        // reports playing.
        app.runUntil { player.currentMediaItem?.localConfiguration?.uri.toString() == "${app.server.url}/streams/$call" }
        waitPlaying(true)
    }

    private fun click(fragment: String, id: Int) = app.fragment(fragment).requireView().findViewById<View>(id).performClick()

    /**
     * A player error is thrown at once instead of waiting out the limit. An IllegalStateException
     * from the wait becomes an AssertionError carrying the player's state, position and buffer.
     */
    private fun waitPlaying(playing: Boolean) = try {
        app.runUntil(60) { player.playerError?.let { throw it }; player.isPlaying == playing }
    } catch (e: IllegalStateException) {
        throw AssertionError("player state ${player.playbackState}, play when ready ${player.playWhenReady}, " +
            "buffered ${player.bufferedPosition} ms, position ${player.currentPosition} ms", e)
    }

    /**
     * Waits until the notification offers the action, then sends its PendingIntent.
     */
    private fun notificationAction(action: String) =
        app.runUntil { app.notification()?.actions?.any { it.title == action } == true }.let { app.notification()!!.actions.first { it.title == action }.actionIntent.send() }

    @Test
    fun playingAStationFromTheListPlaysItsStreamWithItsNameInTheNotification() {
        startToStations()
        playFromList("News Talk 880")
        waitPlaying("wnws")
        app.runUntil { notificationTitle() == "News Talk 880" }
    }

    @Test
    fun theHeaderPausesAndPlaysTheStation() {
        startToStations()
        playFromList("Hits 101.5")
        waitPlaying("wxyz")
        // The header button in the stations list pauses, and a second tap restarts the same
        // stream.
        click("StationsFragment", R.id.btStart)
        waitPlaying(false)
        click("StationsFragment", R.id.btStart)
        waitPlaying("wxyz")
    }

    @Test
    fun theMiniAndTheExpandedPlayerPauseAndPlayTheStation() {
        startToStations()
        playFromList("Hits 101.5")
        // The buttons act on the state the app was last told, as a listener sees it before tapping
        fun waitShown(state: Int) = app.runUntil { activity.mediaServiceConnection?.playbackState?.value?.state == state }
        // The mini player's button first, then the expanded player's, each through a full pause
        // and resume.
        for (button in listOf(R.id.ivBottomPlay, R.id.imgPlay)) {
            waitShown(PlaybackStateCompat.STATE_PLAYING)
            click("PlayerFragment", button)
            waitPlaying(false)
            waitShown(PlaybackStateCompat.STATE_PAUSED)
            click("PlayerFragment", button)
            waitPlaying("wxyz")
        }
    }

    @Test
    fun withAPreRollTheAdScreenRunsBeforeTheStationPlays() {
        // The account data is rewritten so the radio preroll points at an ad file, which sends the
        // first start through the ad screen.
        val data = AppStart.stationData("accounts/demo/account.json") { it.replace("\"radio_preroll\": \"\"", "\"radio_preroll\": \"files/ads/preroll.xml\"") }
        startToStations(data)
        playFromList("Country 107")
        val tabBar = activity
        app.runUntil { app.current is GoogleIMAAdsActivity && app.current.isFinishing }
        val ad = shadowOf(app.current)
        // The finished ad screen's result is handed to the tab bar activity by hand, and the
        // station must start after it.
        shadowOf(tabBar).receiveResult(app.current.intent, ad.resultCode, ad.resultIntent)
        waitPlaying("wcty")
    }

    @Test
    fun theNotificationTheSessionAHeadsetButtonNoiseAndFocusLossControlThePlayer() {
        startToStations()
        playFromList("Hits 101.5")
        waitPlaying("wxyz")
        notificationAction("pause")
        waitPlaying(false)
        // The custom play action through MediaBroadcastReceiver resumes after the notification's
        // pause.
        app.app.sendBroadcast(Intent(app.app, MediaBroadcastReceiver::class.java).setAction("com.socastappv2.common.custom_action_play"))
        waitPlaying(true)
        // Lock screen and Bluetooth controllers
        MediaControllerCompat(app.app, app.mediaService.sessionToken!!).transportControls.pause()
        waitPlaying(false)
        // A headset's play button, through MediaButtonReceiver to the service
        app.mediaService.onStartCommand(Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)), 0, 1)
        waitPlaying(true)
        // A full focus loss and a ducking loss both pause, and regaining focus resumes each time.
        app.mediaService.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        app.runUntil { !player.isPlaying }
        app.mediaService.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        app.runUntil { player.isPlaying }
        // A navigation prompt's short focus loss
        app.mediaService.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        app.runUntil { !player.isPlaying }
        app.mediaService.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        app.runUntil { player.isPlaying }
        // Audio becoming noisy leaves the player idle rather than paused.
        app.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        app.runUntil { player.playbackState == Player.STATE_IDLE }
    }

    @Test
    fun skipsFromThePlayerAndTheNotificationReachTheStationPlatform() {
        startToStations()
        playFromList("Hits 101.5")
        waitPlaying("wxyz")
        click("PlayerFragment", R.id.imgNext)
        // The player's next button and the notification's previous action arrive as skips for 101,
        // in that order.
        app.runUntil { skipsOf(app.server, "101") == listOf("skip_next") }
        app.runUntil { app.notification()?.actions?.any { it.title == "com.socastappv2.common.custom.action.previous" } == true }
        notificationAction("com.socastappv2.common.custom.action.previous")
        app.runUntil { skipsOf(app.server, "101") == listOf("skip_next", "skip_previous") }
        assertEquals(0, songShift(app.server, "101"))
        // A station whose data has the 30 s skips
        playFromList("Classic Rock 98.3")
        waitPlaying("wkrk")
        notificationAction("com.socastappv2.common.custom_action_rewind")
        notificationAction("com.socastappv2.common.custom_action_fast_forward")
        // Sorted, so only the set of the two 30-second skips is checked.
        app.runUntil { skipsOf(app.server, "102").sorted() == listOf("skip_back30", "skip_forward30") }
    }

    @Test
    fun aPlayButtonWithNoStationDataToFallBackOnPlaysNothing() {
        startToStations()
        // A headset's play button before any station played, as when the service starts before the station data came
        SettingsDataManager.mainData = null
        MediaControllerCompat(app.app, app.mediaService.sessionToken!!).transportControls.play()
        // The focus request shows that the play command was handled, yet with no station data the
        // player still has no item.
        app.runUntil { shadowOf(app.app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest != null }
        assertEquals(null, player.currentMediaItem)
    }

    @Test
    fun afterAStationSwitchTheNotificationsLikeNamesTheStationPlaying() {
        startToStations()
        fun like() = app.notification()?.actions?.firstOrNull { it.title == "com.socastappv2.common.custom_action_like" }?.actionIntent
        playFromList("Hits 101.5")
        waitPlaying("wxyz")
        app.runUntil { like() != null }
        playFromList("Classic Rock 98.3")
        waitPlaying("wkrk")
        // After the switch, the like action must carry player_id 102, the new station; 0 is the
        // default for a missing extra.
        app.runUntil { notificationTitle() == "Classic Rock 98.3" && like()?.let { shadowOf(it).savedIntent.getIntExtra("player_id", 0) } == 102 }
    }

    @Test
    fun aStationsPlaybackStateAskedForIsPublished() {
        startToStations()
        playFromList("Hits 101.5")
        waitPlaying("wxyz")
        val published = mutableListOf<Int>()
        MediaControllerCompat(app.app, app.mediaService.sessionToken!!).registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) { state?.let { published += it.state } }
        })
        // The state is set from outside the service on Main, and the session must publish it to a
        // registered controller.
        CoroutineScope(Dispatchers.Main).launch { setStreamPlaybackState(PlaybackStateCompat.STATE_PAUSED) }
        app.runUntil { PlaybackStateCompat.STATE_PAUSED in published }
    }

    @Test
    fun aMediaBrowserGetsTheRadioTreeAndPlaysAStationByIdAndByVoice() {
        startToStations()
        // A separate media browser connects to the media service the way an outside app would.
        val browser = MediaBrowserCompat(app.app, ComponentName(app.app, AppMediaService::class.java), MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        app.runUntil { browser.isConnected }
        fun children(parentId: String): List<MediaBrowserCompat.MediaItem> {
            var items: List<MediaBrowserCompat.MediaItem>? = null
            browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) { items = children }
            })
            app.runUntil { items != null }
            return items!!
        }
        // The root must list a browsable Radio node whose children are the stations in list order.
        assertTrue(children(browser.root).any { it.mediaId == "Radio" && it.isBrowsable })
        val items = children("Radio")
        assertEquals(listOf("Hits 101.5", "Classic Rock 98.3", "News Talk 880", "Country 107"), items.map { it.description.title.toString() })
        val controls = MediaControllerCompat(app.app, browser.sessionToken).transportControls
        // The third item, News Talk 880, plays by media id and extras; a search for Classic Rock
        // then plays that station.
        controls.playFromMediaId(items[2].mediaId, items[2].description.extras)
        waitPlaying("wnws")
        controls.playFromSearch("Classic Rock", null)
        waitPlaying("wkrk")
    }

    @Test
    fun aStationWithoutAPlaylistOpensItsInformationWhichPlaysIt() {
        startToStations()
        // Tapping the row, not its play button, opens the information screen, whose start button
        // plays the station.
        app.row(app.fragment("StationsFragment").requireView(), "News Talk 880").performClick()
        app.runUntil { app.visibleFragments().contains("StationInformationFragment") }
        click("StationInformationFragment", R.id.btStart)
        waitPlaying("wnws")
    }
}
