/*
 * Writes rows through each DAO of the app's Room database and reads them back, covering the menu,
 * music, liked-song, podcast and local-episode tables. The single test runs wholly inside
 * offMainThread on the process-wide database instance. It empties that instance first, so rows
 * left by an earlier test cannot change the expected lists and counts.
 */
package com.renlelix.common

import org.robolectric.RuntimeEnvironment
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.roommodels.Episode
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.LocalEpisode
import com.renlelix.common.roommodels.Music
import com.renlelix.common.roommodels.NavbarMenu
import com.renlelix.common.roommodels.Podcast
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class RenlelixDatabaseTest {
    /**
     * Runs the block on a fresh single thread and blocks until it ends. Future.get returns the
     * block's value or rethrows its failure wrapped in an ExecutionException, so a failed
     * assertion inside still fails the test.
     */
    private fun <T> offMainThread(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun eachDaoReadsBackWhatItWrote() = offMainThread {
        val db = RenlelixDatabase.getDatabase(RuntimeEnvironment.getApplication(), GlobalScope)
        // The database is a process-wide instance: an earlier test's app may have filled it
        db.clearAllTables()

        db.menuDao().insertItemMenu(NavbarMenu(1, "Stations", "stations", "/icons/1.svg", "", -1))
        assertEquals(listOf(NavbarMenu(1, "Stations", "stations", "/icons/1.svg", "", -1)), db.menuDao().getMenuList())

        val music = db.musicDao()
        music.insertMusic(mutableListOf(song("s1", 10.0), song("s2", 20.0)))
        // The tracks come back with the later lastPlayed first: s2 at 20.0 before s1 at 10.0, the
        // reverse of the order they were inserted in.
        assertEquals(listOf("s2", "s1"), music.getTracks().map { it.songId })
        music.updateTrack("s1", 30.0, "now", "10:00", 5, 1)
        assertEquals(5, music.getMusic("s1")!!.upvotes)
        music.insertSong(LikedSongs("a", "Artist", null, "s1", "Song", null, "", 1.0, "", "", 1, 0, 2))
        assertEquals(2, music.getLikedSong("s1")!!.votedbyme)

        val podcasts = db.podcastDao()
        // The id returned for the podcast becomes the episode's podcastfkId, and that is what ties
        // E1 to Feed in getPodcastsWithEpisodes.
        val podId = podcasts.insertPodcasts(Podcast(title = "Feed", description = "", pubDate = Date(0), imageHref = "", fileName = "feed.xml", type = "rss"))
        podcasts.insertEpisode(Episode(title = "E1", duration = "60", isPermaLink = "", pubDate = Date(0), description = "", url = "http://e/1.mp3", imageUrl = "", podcastfkId = podId))
        assertEquals(listOf("E1"), podcasts.getPodcastsWithEpisodes().single().episodes.map { it.title })
        val id = podcasts.insertLocalEpisode(LocalEpisode(title = "E1", artist = null, duration = "60", permaLink = "", pubDate = Date(0),
            url = "http://e/1.mp3", description = "", image = "", localPath = "/files/1.mp3", status = 1))
        podcasts.insertLocalEpisode(LocalEpisode(title = "E2", artist = null, duration = "60", permaLink = "", pubDate = Date(0),
            url = "http://e/2.mp3", description = "", image = "", localPath = "/files/2.mp3", status = 1))
        // Only the row with the id returned for E1 moves from status 1 to 2, while E2 keeps 1, so
        // the update is keyed by that id and not by title or status.
        podcasts.updateLocalEpisodeStatus(id)
        assertEquals(2, podcasts.getEpisodeStatus("http://e/1.mp3"))
        assertEquals(1, podcasts.getEpisodeStatus("http://e/2.mp3"))
    }

    private fun song(id: String, lastPlayed: Double) =
        Music("a", "Artist", "", id, "Song $id", "", "", lastPlayed, "", "", 0, 0, 0)
}
