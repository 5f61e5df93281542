/*
 * Robolectric tests of the player screens. Each test starts with a program on air all day and
 * plays Hits 101.5 from the Stations list. The tests check the mini and expanded players, likes
 * and dislikes reaching the test server, the notification's actions, and that pausing and resuming
 * the app adds no LiveData observers. The song on air is read from the server's play log for
 * player 101 of the demo account, which depends on the clock and on skips. playHits must run
 * first, since it assigns app.
 */
package com.zalnevan.ui.player

import android.view.View
import com.renlelix.common.R
import com.renlelix.common.ShadowSessionController
import com.renlelix.common.ShadowTransportControls
import com.welnonex.AppStart
import com.welnonex.ui.tabbar.TabBarActivity
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.playLog
import stubs.server.voteOf
import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.taldetia.MediaControlBroadcast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTransportControls::class, ShadowSessionController::class])
class NowPlayingTest {
    private lateinit var app: AppStart

    @After
    fun stop() = app.stop()

    private val activity get() = app.current as TabBarActivity

    private fun texts(name: String) = app.texts(app.fragment(name).requireView())

    /** The song on air at the stub for player 101 */
    private fun onAir() = playLog(app.server, "demo", "101")!!.first()

    private fun onAirName() = onAir().get("song_name").asString

    /** Starts the app with one program on air all day and plays Hits 101.5 from the stations list */
    private fun playHits() {
        // Start and end are both "00:00". The server treats an end at or before the start as
        // running past midnight, so now >= 00:00 || now < 00:00 always holds.
        app = AppStart(AppStart.stationData("accounts/demo/programs.json") { """{ "time_zone": "America/New_York", "programs": [
            { "name": "All Day Hits", "start": "00:00", "end": "00:00", "description": "<p>Hits.</p>" } ] }""" })
        app.launch(until = { it is TabBarActivity && app.visibleFragments().contains("StationsFragment") })
        app.runUntil { app.texts(app.fragment("StationsFragment").requireView()).contains("Hits 101.5") }
        app.row(app.fragment("StationsFragment").requireView(), "Hits 101.5").findViewById<View>(R.id.imgStationPlay).performClick()
        app.runUntil(60) { app.mediaService.playerHolder.player?.isPlaying == true }
    }

    private fun view(id: Int) = app.fragment("PlayerFragment").requireView().findViewById<View>(id)

    /** Another listener's skip_next at the station platform: the stub's song on air moves on */
    private fun skipAtTheStation() {
        // The form-encoded skip_next is posted as another listener would, so the server's song on
        // air moves on without the app asking.
        val connection = URL("${app.server.url}/api/v1/music/streamAction").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("playerID=101&accountID=demo&action=skip_next".toByteArray()) }
        // check throws IllegalStateException on any other status.
        check(connection.responseCode == 200)
    }

    private fun notificationActions() = app.notification()?.actions.orEmpty().map { it.title.toString() }

    @Test
    fun theMiniAndExpandedPlayerShowTheProgramWhilePlayingAndTheStubsSongWhenPausedFollowingIt() {
        playHits()
        app.runUntil { texts("PlayerFragment").containsAll(listOf("Hits 101.5", "On air now")) }
        // Waits for the session to report playing, so the next click pauses rather than starts.
        app.runUntil { activity.mediaServiceConnection?.playbackState?.value?.state == PlaybackStateCompat.STATE_PLAYING }
        view(R.id.ivBottomPlay).performClick()
        // The mini player's title and artist and the expanded player's
        fun showsOnAir() = texts("PlayerFragment").let { shown ->
            shown.count { it == onAirName() } == 2 && shown.count { it == onAir().get("artist_name").asString } == 2
        }
        // Paused, each player shows the server's song on air: title and artist appear twice, once
        // in the mini player and once in the expanded one.
        app.runUntil { app.mediaService.playerHolder.player?.isPlaying == false && showsOnAir() }
        val first = onAirName()
        skipAtTheStation()
        // Once the skip changes the log's first song, both players must follow it.
        app.runUntil { onAirName() != first && showsOnAir() }
    }

    @Test
    fun theExpandedPlayersLikeReachesTheStubAndTheButtonsAndNotificationShowIt() {
        playHits()
        // The notification lists its actions under the app's custom action names as titles.
        app.runUntil { view(R.id.imgLike).isShown && notificationActions().contains("com.socastappv2.common.custom_action_like") }
        val song = onAir().get("song_id").asString
        view(R.id.imgLike).performClick()
        // 2 is the server's record of a like.
        app.runUntil { voteOf(app.server, song) == 2 }
        // A liked song shows like at full opacity and dislike dimmed to 0.25.
        app.runUntil { view(R.id.imgLike).alpha == 1f && view(R.id.imgDisLike).alpha == 0.25f }
        // The notification's dislike goes dim and inert
        app.runUntil { app.notification()?.actions?.any { it.title == "com.socastappv2.common.custom_action_dislike" && it.actionIntent == null } == true }
    }

    @Test
    fun pausingAndResumingTheAppKeepsTheObserversOfThePlaybackState() {
        playHits()
        val state = activity.mediaServiceConnection!!.playbackState
        // Reads LiveData's private mObservers map by reflection; its size is the number of
        // registered observers.
        fun observers() = (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(state) as SafeIterableMap<*, *>).size()
        val before = observers()
        // Three pause/resume cycles of the last started activity; any observer added on resume and
        // not removed would raise the count.
        repeat(3) { app.started.last().pause().resume() }
        assertEquals(before, observers())
    }

    @Test
    fun theBroadcastAndTheSessionsCustomActionDislikeTheSong() {
        playHits()
        // Waits until the player's current track is the song on air, so the votes below target it.
        app.runUntil { (app.fragment("PlayerFragment") as PlayerFragment).playerViewModel.currentTrack?.songId == onAir().get("song_id").asString }
        val song = onAir().get("song_id").asString
        // The broadcast with this extra records a dislike, vote 1.
        app.app.sendBroadcast(Intent(app.app, MediaControlBroadcast::class.java).putExtra("like", 46))
        app.runUntil { voteOf(app.server, song) == 1 }
        // The session's custom like replaces the earlier dislike, since the server keeps one vote
        // per song, moving it from 1 to 2.
        MediaControllerCompat(app.app, app.mediaService.sessionToken!!).transportControls.sendCustomAction("com.socastappv2.common.custom_action_like", null)
        app.runUntil { voteOf(app.server, song) == 2 }
    }
}
