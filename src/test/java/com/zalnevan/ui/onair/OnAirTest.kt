/*
 * Robolectric tests of the On Air tab. Each test builds station data whose schedule holds one
 * program, timed in hours from now in America/New_York. It launches the app on that data, opens
 * the On Air tab, and checks what the screen shows and that its play button drives the media
 * service's player. openOnAir must run first in every test, because it assigns app, which stop()
 * reads after each test. playAndPause is shared by the On Air screen and the program details
 * screen.
 */
package com.zalnevan.ui.onair

import android.app.Notification
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welnonex.AppStart
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.ProgramDetailsFragment
import com.renlelix.common.ShadowSessionController
import com.renlelix.common.ShadowTransportControls
import com.renlelix.radiofmm.kbvbhd2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.time.ZoneId
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTransportControls::class, ShadowSessionController::class])
class OnAirTest {
    private lateinit var app: AppStart

    @After
    fun stop() = app.stop()

    /**
     * Taken once per test instance, so the times written into programs.json and the expected
     * strings all come from one instant. "%tR" yields 24-hour "HH:mm", e.g. 14:05, the form the
     * schedule server parses.
     */
    private val now = ZonedDateTime.now(ZoneId.of("America/New_York"))

    /** The station's time [hours] from now, as the schedule writes it */
    private fun time(hours: Long) = "%tR".format(now.plusHours(hours))

    /**
     * Starts the app on the On Air screen, the station's schedule holding one program from [from] to [to] hours from now,
     * after [edit] has changed the copy of the station's data
     */
    private fun openOnAir(from: Long, to: Long, edit: (File) -> Unit = {}): OnAirFragment {
        // At 14:30 station time, openOnAir(-1, 1) writes start "13:30" and end "15:30", so the
        // server finds the program on air. With (1, 2) the slot 15:30–16:30 misses now, and the
        // server answers 404. Near midnight, -1..1 gives 23:30–01:30, an end before the start,
        // which the server treats as running past midnight.
        val data = AppStart.stationData("accounts/demo/programs.json") { """{ "time_zone": "America/New_York", "programs": [
            { "name": "Test Hour", "start": "${time(from)}", "end": "${time(to)}", "description": "<p>All about <b>tests</b>.</p>",
              "button_image": "files/programs/morning-show.png" } ] }""" }
        // The edit runs before AppStart reads the data, so files changed here take effect at
        // launch.
        edit(File(data, "accounts/demo"))
        app = AppStart(data)
        // Waits for the tab labels, since navTabs() is searched for "On Air" next.
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() })
        app.navTabs().first { it.text == "On Air" }.performClick()
        app.runUntil { app.visibleFragments().contains("OnAirFragment") }
        return fragment<OnAirFragment>()
    }

    /**
     * Searches only the activity's top-level fragments; first() throws if none of type T is
     * attached.
     */
    private inline fun <reified T : Fragment> fragment(): T =
        (app.current as TabBarActivity).supportFragmentManager.fragments.filterIsInstance<T>().first()

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Taps the screen's play button: the station plays; taps it again: it pauses */
    private fun playAndPause(screen: Fragment) {
        val button = screen.requireView().findViewById<View>(R.id.btStart)
        // A lambda, so each check reads the player as it is then; !! fails the test if the service
        // holds none.
        val player = { app.mediaService.playerHolder.player!! }
        button.performClick()
        // Playing, and the app has the station as its current item, as the notification shows
        app.runUntil { button.tag == "playing" && player().playWhenReady &&
            app.notification()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Hits 101.5" }
        // The item's URI proves the station's own stream was loaded from the test server.
        assertEquals("${app.server.url}/streams/wxyz", player().currentMediaItem!!.localConfiguration!!.uri.toString())
        button.performClick()
        app.runUntil { button.tag == "paused" && !player().playWhenReady }
    }

    @Test
    fun onAirShowsTheProgramOnAirNowWithItsTimeRange() {
        val onAir = openOnAir(-1, 1)
        app.runUntil { onAir.text(R.id.tvProgramName) == "Test Hour" }
        assertEquals("${time(-1)} - ${time(1)}", onAir.text(R.id.tvTime))
    }

    @Test
    fun withNothingOnAirTheScreenShowsTheStationAndTheRequestError() {
        val onAir = openOnAir(1, 2)
        // Asked with the fragment as owner, the provider returns the instance stored for that
        // fragment and class.
        val model = ViewModelProvider(onAir)[OnAirViewModel::class.java]
        app.runUntil { model.errorMessage.value!!.isNotEmpty() }
        assertEquals(app.app.getString(com.renlelix.common.R.string.request_exception_message), model.errorMessage.value)
        // With no program on air, the name and time fields show the station's name and "Top 40"
        // instead.
        assertEquals(listOf("Hits 101.5", "Top 40"), listOf(onAir.text(R.id.tvProgramName), onAir.text(R.id.tvTime)))
    }

    @Test
    fun theProgramNameOpensTheProgramsDetailsWhosePlayButtonPlaysAndPauses() {
        val onAir = openOnAir(-1, 1)
        app.runUntil { onAir.text(R.id.tvProgramName) == "Test Hour" }
        onAir.requireView().findViewById<View>(R.id.tvProgramName).performClick()
        app.runUntil { "ProgramDetailsFragment" in app.visibleFragments() }
        val details = fragment<ProgramDetailsFragment>()
        // The details screen shows the program's name in its song-title view; the description's
        // HTML renders as plain text.
        app.runUntil { details.text(R.id.tvSongTitle) == "Test Hour" }
        assertEquals(listOf("${time(-1)} - ${time(1)}", "All about tests."),
            listOf(details.text(R.id.tvTime), details.text(R.id.tvDescription).trim()))
        playAndPause(details)
    }

    @Test
    fun withoutStationsThePlayButtonDoesNothing() {
        // The filter drops every nav.json line containing "stations", so it relies on that entry
        // sitting on lines of its own.
        val onAir = openOnAir(-1, 1) { account ->
            File(account, "stations.json").writeText("[]")
            // On Air first: the Stations screen has no empty list to show
            File(account, "nav.json").apply { writeText(readText().lines().filterNot { "\"stations\"" in it }.joinToString("\n")) }
        }
        val button = onAir.requireView().findViewById<View>(R.id.btStart)
        button.performClick()
        // Checked right after the click: with no station to play, the button's tag must not become
        // "playing".
        assertNotEquals("playing", button.tag)
    }

    @Test
    fun thePlayButtonStartsAndPausesTheStation() {
        playAndPause(openOnAir(-1, 1))
    }
}
