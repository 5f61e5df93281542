/*
 * Checks the station's recently played songs in MusicFragment. openRecentSongs launches the app,
 * plays "Hits 101.5" from its station row, opens that row, and takes the second play-log entry the
 * server holds for station 101 as the song to find. songRow measures and lays out the list at a
 * fixed size so that its rows get bound. The tests then check the row's like count, the votes the
 * like and dislike buttons record on the server, and that tapping the title opens the artist's
 * details.
 */
package com.zalnevan.ui.music

import android.view.View
import com.google.gson.JsonObject
import androidx.recyclerview.widget.RecyclerView
import com.renlelix.common.R
import com.renlelix.common.ShadowSessionController
import com.renlelix.common.ShadowTransportControls
import com.welnonex.AppStart
import com.welnonex.ui.tabbar.TabBarActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.playLog
import stubs.server.voteOf

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTransportControls::class, ShadowSessionController::class])
class RecentSongsTest {
    private lateinit var app: AppStart

    @After
    fun stop() = app.stop()

    private val activity get() = app.current as TabBarActivity

    /**
     * Looks up MusicFragment by name on every call, so it always reads the list currently shown.
     */
    private fun list() = app.fragment("MusicFragment").requireView().findViewById<RecyclerView>(R.id.listRecent)

    /** The list's row of [song]; the list sits in a zero-height slot of the unmeasured test window, so it is laid out at a phone's size */
    private fun songRow(song: JsonObject): View {
        // Uses an exact spec of 1600 pixels for both axes, with layout at the same size. Without
        // this the list has no room and binds no rows to search.
        val size = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)
        list().measure(size, size)
        list().layout(0, 0, 1600, 1600)
        return app.row(list(), song.get("song_name").asString)
    }

    /** Plays Hits 101.5 and opens its recently played songs from its station row; the song played before the one on air */
    private fun openRecentSongs(): JsonObject {
        app = AppStart()
        app.launch(until = { it is TabBarActivity && app.visibleFragments().contains("StationsFragment") })
        app.runUntil { app.texts(app.fragment("StationsFragment").requireView()).contains("Hits 101.5") }
        // The play button starts the station; the row itself is tapped only after the tab bar
        // holds the current songs.
        app.row(app.fragment("StationsFragment").requireView(), "Hits 101.5").findViewById<View>(R.id.imgStationPlay).performClick()
        app.runUntil { activity.tabBarViewModel?.currentSongsList?.value?.isNotEmpty() == true }
        app.row(app.fragment("StationsFragment").requireView(), "Hits 101.5").performClick()
        app.runUntil { app.visibleFragments().contains("MusicFragment") }
        // Index 1 of the play log is the song before the one on air. The !! fails if the server
        // has no log for the station.
        val before = playLog(app.server, "demo", "101")!![1]
        app.runUntil { list().adapter!!.itemCount > 0 }
        // Rows bind after the adapter fills, so the test waits until the song's row shows its
        // name.
        app.runUntil { app.texts(songRow(before)).contains(before.get("song_name").asString) }
        return before
    }

    @Test
    fun theStationsRecentSongsShowTheirLikesAndTheListsButtonsVote() {
        val song = openRecentSongs()
        val row = { songRow(song) }
        val likes = song.get("upvotes").asInt
        // The row's like count, none shown for no likes
        fun showsLikes(n: Int) = app.texts(row()).filter { it.endsWith(" Like") || it.endsWith(" Likes") } ==
            listOfNotNull(if (n == 0) null else "$n Like" + if (n == 1) "" else "s")
        // With no likes the row shows no like text; 1 shows "1 Like" and 3 shows "3 Likes".
        app.runUntil { showsLikes(likes) }
        row().findViewById<View>(R.id.imgLike).performClick()
        // After the like click the server records vote 2 for the song, and the row's count then
        // rises by one.
        app.runUntil { voteOf(app.server, song.get("song_id").asString) == 2 }
        app.runUntil { showsLikes(likes + 1) }
        row().findViewById<View>(R.id.imgDisLike).performClick()
        // The dislike click changes the server's recorded vote for the song to 1.
        app.runUntil { voteOf(app.server, song.get("song_id").asString) == 1 }
    }

    @Test
    fun aSongsTitleOpensItsArtistsDetails() {
        val song = openRecentSongs()
        songRow(song).findViewById<View>(R.id.tvSongTitle).performClick()
        app.runUntil { app.visibleFragments().contains("ArtistDetailsFragment") }
        app.runUntil { app.texts(app.fragment("ArtistDetailsFragment").requireView()).contains(song.get("artist_name").asString) }
        // The details must show the song's artist and a bio beginning with one of three known
        // openings.
        app.runUntil { app.texts(app.fragment("ArtistDetailsFragment").requireView()).any { it.startsWith("The Northern Lines are") || it.startsWith("Mara Quinn is") || it.startsWith("Dusty Rhodes Band play") } }
    }
}
