/*
 * Robolectric tests for the Podcasts tab: feed and episode lists, episode details, playback
 * through the media service, downloads with their notifications, the offline Downloads tab and the
 * media browser tree. The Config swaps in shadows for the transport controls and the session
 * controller so playback commands can run under Robolectric. Each test builds an AppStart from
 * station data, either unchanged, edited through AppStart.stationData to alter a feed, or pointed
 * at a local HttpServer on loopback so the test controls the download bytes and their timing.
 * row() finds list rows by scrolling the RecyclerView, playing reads the player's current URI, and
 * localEpisodes() reads the stored downloads from the Room database, so assertions cover the
 * screens, the player and storage.
 */
package com.zalnevan

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renlelix.common.ShadowSessionController
import com.renlelix.common.ShadowTransportControls
import com.renlelix.common.currentItem
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.objects.ChannelHelper
import com.renlelix.common.roommodels.LocalEpisode
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.radiofmm.kbvbhd2.R
import com.welnonex.AppStart
import com.welnonex.ui.tabbar.TabBarActivity
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTransportControls::class, ShadowSessionController::class])
class PodcastsTest {
    private lateinit var app: AppStart

    @After
    fun stop() = app.stop()

    private val activity get() = app.current as TabBarActivity

    /**
     * Collects the texts shown in the view of the fragment with that name.
     */
    private fun texts(fragment: String) = app.texts(app.fragment(fragment).requireView())

    /** The shown row of the list [list] of [fragment] with [text], once there, scrolling the list to it as a finger does */
    private fun row(fragment: String, list: Int, text: String): View {
        // The fragment and its RecyclerView are looked up anew on every poll, since the screen may
        // be rebuilt while the test waits.
        val recycler = { app.fragment(fragment).requireView().findViewById<RecyclerView>(list) }
        val rows = { recycler().let { r -> (0 until r.childCount).map { r.getChildAt(it) } } }
        // Scrolls down half the list's height, or back to the top once the bottom is reached; it
        // always yields false so runUntil keeps polling after a scroll.
        fun scroll() = recycler().run { if (canScrollVertically(1)) scrollBy(0, height / 2) else scrollToPosition(0) }.let { false }
        // Scrolling happens only when no bound row holds the text yet; for a long list, each poll
        // either finds the row or moves half a screen, wrapping to the top at the end.
        app.runUntil(20) { app.visibleFragments().contains(fragment) && (rows().any { text in app.texts(it) } || scroll()) }
        return rows().first { text in app.texts(it) }
    }

    private fun openPodcasts(data: File = File("stubs/server/data")) {
        // Each call builds a fresh AppStart, so openPodcasts starts the whole app for the given
        // data directory.
        app = AppStart(data)
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() && app.visibleFragments().isNotEmpty() })
        // Launch waits for the tab bar's labels, so the "Podcasts" tab exists when it is clicked.
        app.navTabs().first { it.text == "Podcasts" }.performClick()
        app.runUntil { app.visibleFragments().contains("PodcastFeedsListFragment") }
    }

    private fun openFeed(title: String) {
        openPodcasts()
        // Always starts from the default data, so openFeed cannot be used with edited station
        // data.
        row("FeedsFragment", R.id.feedsRv, title).performClick()
        app.runUntil { app.visibleFragments().contains("PodcastEpisodeListFragment") }
    }

    /**
     * An empty string when there is no player or no current item, so the endsWith waits just keep
     * polling until playback starts.
     */
    private val playing get() = app.mediaService.playerHolder.player?.currentMediaItem?.localConfiguration?.uri?.toString().orEmpty()

    /** Plays the Morning Show's second episode from the episode list and waits until it plays. */
    private fun playWednesdayCallIn() {
        row("PodcastEpisodeListFragment", R.id.listRecent, "Morning Show: Wednesday Call-In").findViewById<View>(R.id.imgPlay).performClick()
        // Waits for both the player's URI and the session's current item title, so player and
        // metadata have both moved to the episode.
        app.runUntil(20) { playing.endsWith("/podcasts/audio/morning-2.wav") && currentItem.description.title == "Morning Show: Wednesday Call-In" }
    }

    private fun snackbar() = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Taps the row's download; the run's first download explains offline mode, which is accepted */
    private fun download(row: View) {
        row.findViewById<View>(R.id.imgDownload).performClick()
        val notifications = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Either a dialog shows or the download notification appears; a notification with no
        // dialog means the explanation was shown earlier in this run.
        app.runUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true || notifications.getNotification(46724) != null }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
    }

    /** The station's data with The Morning Show as its only podcast feed */
    private fun oneFeed() = AppStart.stationData("accounts/demo/account.json") {
        // The regex removes one JSON object, with its leading comma, whose name matches; [^}]*
        // holds only if that object has no nested braces.
        it.replace(Regex(",\\s*\\{ \"name\": \"Newsroom Daily\"[^}]*\\}"), "")
    }

    /** Opens Podcasts with Storm Watch's audio on a host that breaks every download off; [onRequest] counts them */
    private fun openPodcastsWithABreakingHost(onRequest: () -> Unit = {}): HttpServer {
        val audio = File("stubs/server/data/podcasts/audio/newsroom-2.wav").readBytes()
        // Port 0 lets the system pick a free loopback port, which the feed edit reads back from
        // host.address.
        val host = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        host.createContext("/") { exchange ->
            onRequest()
            // The declared length is the whole file, but only the first 5000 bytes are written
            // before the exchange closes, so the client always sees a short body; copyOf pads with
            // zeros if the file is shorter.
            exchange.sendResponseHeaders(200, audio.size.toLong())
            // runCatching swallows a write failure when the client has already gone away.
            runCatching { exchange.responseBody.write(audio.copyOf(5000)) }
            exchange.close()
        }
        host.start()
        openPodcastsWithAudioOn(host, "newsroom-2.wav")
        return host
    }

    /** Opens Podcasts with the Newsroom Daily audio files named from [name] on [host] */
    private fun openPodcastsWithAudioOn(host: HttpServer, name: String) {
        openPodcasts(AppStart.stationData("podcasts/newsroom-daily.xml") {
            it.replace("/podcasts/audio/$name", "http://127.0.0.1:${host.address.port}/$name")
        })
    }

    /**
     * Blocks the test thread on the IO dispatcher until the DAO returns the stored downloads.
     */
    private fun localEpisodes() = runBlocking(Dispatchers.IO) {
        RenlelixDatabase.getDatabase(app.app, CoroutineScope(Dispatchers.IO)).podcastDao().getLocalEpisodes()
    }

    @Test
    fun podcastsListsTheFeedsUnderTheLatestEpisode() {
        openPodcasts()
        // row() is called only to wait until the second feed is listed before reading the texts.
        row("FeedsFragment", R.id.feedsRv, "Newsroom Daily")
        val shown = texts("PodcastFeedsListFragment")
        assertTrue(shown.containsAll(listOf("Latest episode", "Feeds", "Downloads", "The Morning Show", "Comedy", "Newsroom Daily", "News")))
    }

    @Test
    fun aFeedWhoseDoctypeNamesADtdIsListedWithoutFetchingTheDtd() {
        var requests = 0
        val host = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Counts any request, so a fetched DTD would show up in requests.
        host.createContext("/") { exchange ->
            requests++
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write("<!ELEMENT rss ANY>".toByteArray()) }
        }
        host.start()
        openPodcasts(AppStart.stationData("podcasts/newsroom-daily.xml") {
            // Puts a DOCTYPE naming the loopback DTD before the rss element.
            it.replace("<rss ", "<!DOCTYPE rss PUBLIC \"-//Netscape Communications//DTD RSS 0.91//EN\" \"http://127.0.0.1:${host.address.port}/rss-0.91.dtd\">\n<rss ")
        })
        row("FeedsFragment", R.id.feedsRv, "Newsroom Daily")
        // The feed is listed while the host saw no request, so the parser never fetched the DTD.
        assertEquals(0, requests)
        host.stop(0)
    }

    @Test
    fun aFeedWithoutAnItunesCategoryOrChannelImageIsListed() {
        openPodcasts(AppStart.stationData("podcasts/newsroom-daily.xml") {
            // Only the first itunes:image is removed, which here is the channel's image rather
            // than an episode's.
            it.replace("<itunes:category text=\"News\"/>", "").replaceFirst("<itunes:image href=\"/podcasts/images/newsroom-daily.png\"/>", "")
        })
        row("FeedsFragment", R.id.feedsRv, "Newsroom Daily")
        assertTrue(texts("PodcastFeedsListFragment").containsAll(listOf("The Morning Show", "Newsroom Daily")))
    }

    @Test
    fun aFeedTappedInTheSearchedFeedsOpensThatFeed() {
        openPodcasts()
        row("FeedsFragment", R.id.feedsRv, "Newsroom Daily")
        activity.searchView!!.setQuery("Newsroom", false)
        // Waits until the search has narrowed the feed list to a single row.
        app.runUntil { app.fragment("FeedsFragment").requireView().findViewById<RecyclerView>(R.id.feedsRv).childCount == 1 }
        row("FeedsFragment", R.id.feedsRv, "Newsroom Daily").performClick()
        // Clicking the searched row must open that feed's episode list.
        row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: School Board Recap")
    }

    @Test
    fun withOneFeedPodcastsListsItsEpisodes() {
        // With a single feed the Podcasts tab lists its episodes directly instead of a list of
        // feeds.
        openPodcasts(oneFeed())
        row("FeedsFragment", R.id.feedsRv, "Morning Show: Wednesday Call-In")
        assertTrue(texts("PodcastFeedsListFragment").containsAll(listOf("Episodes", "Downloads", "Morning Show: Thursday Wake-Up", "Dec 10, 2026")))
        // Nothing played yet: the latest episode is shown and played
        assertTrue(texts("PodcastFeedsListFragment").containsAll(listOf("Latest episode", "The Morning Show")))
        app.fragment("PodcastFeedsListFragment").requireView().findViewById<View>(R.id.btStart).performClick()
        // With nothing saved as last played, the header's start button plays the feed's first
        // episode.
        app.runUntil(20) { playing.endsWith("/podcasts/audio/morning-1.wav") }
    }

    @Test
    fun withOneFeedPodcastsShowsAndPlaysTheLastPlayedEpisode() {
        app = AppStart(oneFeed())
        // Waits until the view model has loaded the podcast list, since the saved episode is taken
        // from it.
        app.launch(until = { it is TabBarActivity && activity.tabBarViewModel?.podcastsList?.value?.isNotEmpty() == true && app.visibleFragments().isNotEmpty() })
        // The episode played in an earlier run
        PrefsHelper.write("saved_podcast", Gson().toJson(activity.tabBarViewModel!!.podcastsList.value!!.single().channel!!.items!![1]))
        app.navTabs().first { it.text == "Podcasts" }.performClick()
        row("FeedsFragment", R.id.feedsRv, "Morning Show: Wednesday Call-In")
        val header = app.fragment("PodcastFeedsListFragment").requireView()
        assertEquals("Last played", header.findViewById<TextView>(R.id.episodeStatusText).text.toString())
        assertEquals("Morning Show: Wednesday Call-In", header.findViewById<TextView>(R.id.tvSongTitle).text.toString())
        header.findViewById<View>(R.id.btStart).performClick()
        app.runUntil(20) { playing.endsWith("/podcasts/audio/morning-2.wav") }
    }

    @Test
    fun aFeedListsItsEpisodesWithTheLatestOnTop() {
        openFeed("Newsroom Daily")
        row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: School Board Recap")
        // The first two non-empty texts are the heading and the top episode.
        assertEquals(listOf("Episodes", "Newsroom Daily: City Budget Vote"), texts("PodcastEpisodeListFragment").filter { it.isNotEmpty() }.take(2))
        // The latest episode is also shown in the header above the list.
        assertTrue(texts("PodcastEpisodeListFragment").containsAll(listOf("Latest episode", "Newsroom Daily: Storm Watch", "Dec 09, 2026")))
    }

    @Test
    fun backFromTheLatestEpisodesDetailsTheFeedListsItsEpisodesAgain() {
        openFeed("Newsroom Daily")
        row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: School Board Recap")
        // Tapping the header title opens the details of the latest episode.
        app.fragment("PodcastEpisodeListFragment").requireView().findViewById<View>(R.id.tvSongTitle).performClick()
        app.runUntil { app.visibleFragments().contains("PodcastDetailsFragment") }
        activity.onBackPressed()
        // After going back the list must be filled again, so row() waits for it to show rows anew.
        row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: School Board Recap")
        assertTrue(texts("PodcastEpisodeListFragment").contains("Newsroom Daily: City Budget Vote"))
    }

    @Test
    fun anEpisodePlaysAndMovesToTheNext() {
        openFeed("The Morning Show")
        playWednesdayCallIn()
        // Skips from the second to the third episode of the feed.
        activity.mediaServiceConnection!!.transportControls.skipToNext()
        app.runUntil(20) { playing.endsWith("/podcasts/audio/morning-3.wav") }
    }

    @Test
    fun episodesWhoseDurationIsNoWholeNumberOfSecondsAreMovedTo() {
        val data = AppStart.stationData("podcasts/morning-show.xml") { feed ->
            val items = feed.split("<item>").toMutableList()
            // The first episode gets an empty duration and the third a fractional one, and both
            // must still be reachable by skipping.
            items[1] = items[1].replace("<itunes:duration>00:00:20</itunes:duration>", "<itunes:duration></itunes:duration>")
            items[3] = items[3].replace("<itunes:duration>00:00:20</itunes:duration>", "<itunes:duration>20.5</itunes:duration>")
            items.joinToString("<item>")
        }
        // As in a new process, the episodes are read from this run's feeds
        ChannelHelper.podcastsList = listOf()
        // From the second episode, next goes to the third and two previous steps go back to the
        // first.
        openPodcasts(data)
        row("FeedsFragment", R.id.feedsRv, "The Morning Show").performClick()
        playWednesdayCallIn()
        activity.mediaServiceConnection!!.transportControls.skipToNext()
        app.runUntil(20) { playing.endsWith("/podcasts/audio/morning-3.wav") }
        activity.mediaServiceConnection!!.transportControls.skipToPrevious()
        app.runUntil(20) { playing.endsWith("/podcasts/audio/morning-2.wav") }
        activity.mediaServiceConnection!!.transportControls.skipToPrevious()
        app.runUntil(20) { playing.endsWith("/podcasts/audio/morning-1.wav") }
    }

    @Test
    fun anEpisodeRowOpensItsDetails() {
        openFeed("The Morning Show")
        // The row is clicked itself, not its play icon, so details open.
        row("PodcastEpisodeListFragment", R.id.listRecent, "Morning Show: Tuesday Top Ten").performClick()
        app.runUntil { app.visibleFragments().contains("PodcastDetailsFragment") }
        // Details show the title, artist, date and description of the clicked episode.
        assertTrue(texts("PodcastDetailsFragment").containsAll(listOf("Morning Show: Tuesday Top Ten", "Hits 101.5", "Dec 08, 2026", "The week's top ten countdown.")))
    }

    @Test
    fun anEpisodesDetailsStayShownWhenTheScreenIsRecreated() {
        openFeed("The Morning Show")
        row("PodcastEpisodeListFragment", R.id.listRecent, "Morning Show: Tuesday Top Ten").performClick()
        app.runUntil { app.visibleFragments().contains("PodcastDetailsFragment") }
        // Recreates the last started activity, so the details must be restored from saved state.
        app.started.last().recreate()
        app.runUntil { app.visibleFragments().contains("PodcastDetailsFragment") }
        assertTrue(texts("PodcastDetailsFragment").containsAll(listOf("Morning Show: Tuesday Top Ten", "Hits 101.5", "The week's top ten countdown.")))
    }

    @Test
    fun startOnAnEpisodesDetailsPlaysItWhileAnotherEpisodeIsPaused() {
        openFeed("The Morning Show")
        playWednesdayCallIn()
        // Pauses the second episode and waits for the paused state before opening another episode.
        activity.mediaServiceConnection!!.transportControls.pause()
        app.runUntil { activity.mediaServiceConnection!!.playbackState.value?.state == PlaybackStateCompat.STATE_PAUSED }
        row("PodcastEpisodeListFragment", R.id.listRecent, "Morning Show: Tuesday Top Ten").performClick()
        app.runUntil { app.visibleFragments().contains("PodcastDetailsFragment") }
        // Start on the details screen plays that episode, not the paused one.
        app.fragment("PodcastDetailsFragment").requireView().findViewById<View>(R.id.btStart).performClick()
        app.runUntil(20) { playing.endsWith("/podcasts/audio/morning-3.wav") }
    }

    @Test
    fun downloadingAnEpisodeWritesTheFileNotifiesItsProgressAndItsPlayButtonPlaysTheFile() {
        openFeed("Newsroom Daily")
        download(row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: Storm Watch"))
        // Waits until the stored row for that title has status 2 before reading its file.
        app.runUntil(20) { localEpisodes().any { it.title == "Newsroom Daily: Storm Watch" && it.status == 2 } }
        val file = File(localEpisodes().single { it.title == "Newsroom Daily: Storm Watch" }.localPath)
        // getDir("episodes") creates a directory named "app_episodes", so the file sits in the
        // app's private episodes directory.
        assertEquals("app_episodes", file.parentFile.name)
        // The stored file must equal the server's audio byte for byte.
        assertTrue(File(app.server.dataDir, "podcasts/audio/newsroom-2.wav").readBytes().contentEquals(file.readBytes()))
        val notifications = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is looked up by the same id that download() waits on.
        val notification: Notification = notifications.getNotification(46724)
        assertEquals("com.renlelix.socastappv2.PODCAST_DOWNLOAD", notification.channelId)
        // The PLAY action is found by the suffix of its intent action; sending it plays the stored
        // file path rather than the remote URL.
        notification.actions.first { shadowOf(it.actionIntent).savedIntent.action!!.endsWith(".PLAY") }.actionIntent.send()
        app.runUntil(20) { playing == file.path }
    }

    @Test
    fun aFailedDownloadIsNotifiedItsRetryDownloadsAgainAndCancelClosesTheNotification() {
        var requests = 0
        // Every request to the breaking host increments requests, so a retry shows up as a second
        // request.
        val host = openPodcastsWithABreakingHost { requests++ }
        row("FeedsFragment", R.id.feedsRv, "Newsroom Daily").performClick()
        download(row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: Storm Watch"))
        app.runUntil(20) { snackbar() == "1 episode failed to download" }
        val notifications = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun action(name: String) = notifications.getNotification(46724).actions.first { shadowOf(it.actionIntent).savedIntent.action!!.endsWith(name) }.actionIntent
        // Waits for the first snackbar to go away, so the same message seen later must come from
        // the retry.
        app.runUntil { snackbar() == null }
        // The notification is read again at each action() call, so the latest actions are used.
        action(".RETRY").send()
        app.runUntil(20) { requests == 2 && snackbar() == "1 episode failed to download" }
        action(".CANCEL").send()
        // Cancel removes the notification and leaves no stored row for the episode.
        app.runUntil { notifications.getNotification(46724) == null }
        assertTrue(localEpisodes().none { it.title == "Newsroom Daily: Storm Watch" })
        host.stop(0)
    }

    @Test
    fun anEpisodeWhoseDownloadBreaksOffIsNotShownDownloadedInItsDetails() {
        val host = openPodcastsWithABreakingHost()
        row("FeedsFragment", R.id.feedsRv, "Newsroom Daily").performClick()
        row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: Storm Watch").performClick()
        app.runUntil { app.visibleFragments().contains("PodcastDetailsFragment") }
        // The run's first download explains offline mode, which is accepted
        app.fragment("PodcastDetailsFragment").requireView().findViewById<View>(R.id.loutDownload).performClick()
        // Either the offline explanation shows or the download already reports through a snackbar.
        app.runUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true || snackbar() != null }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        app.runUntil(20) { snackbar() == "1 episode failed to download" }
        // The download's result reaches the screen right after the failure's message
        val end = System.currentTimeMillis() + 2000
        // Keeps the looper running for two seconds so late updates reach the details screen before
        // the check.
        app.runUntil { System.currentTimeMillis() > end }
        assertTrue("Downloaded" !in texts("PodcastDetailsFragment"))
        host.stop(0)
    }

    @Test
    fun twoDownloadsAtOnceKeepTheirOwnFilesAndTheFirstDoneIsNotifiedAlone() {
        // The host answers both downloads at once with their first halves, and each rest once the test lets it
        val both = java.util.concurrent.CountDownLatch(2)
        val rest = mapOf("/newsroom-2.wav" to java.util.concurrent.CountDownLatch(1), "/newsroom-3.wav" to java.util.concurrent.CountDownLatch(1))
        val host = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A cached thread pool lets the two handlers block at the same time; a single thread would
        // leave the second request waiting behind the first.
        host.executor = java.util.concurrent.Executors.newCachedThreadPool()
        host.createContext("/") { exchange ->
            val audio = File("stubs/server/data/podcasts/audio" + exchange.requestURI.path).readBytes()
            both.countDown()
            both.await()
            exchange.sendResponseHeaders(200, audio.size.toLong())
            // The first half is written and flushed, then each handler waits on its own latch,
            // keyed by request path, before sending the rest.
            exchange.responseBody.write(audio, 0, audio.size / 2)
            exchange.responseBody.flush()
            rest.getValue(exchange.requestURI.path).await()
            exchange.responseBody.write(audio, audio.size / 2, audio.size - audio.size / 2)
            exchange.close()
        }
        host.start()
        openPodcastsWithAudioOn(host, "newsroom-")
        row("FeedsFragment", R.id.feedsRv, "Newsroom Daily").performClick()
        // The host holds the first download until the second one asks too, so no notification shows before
        row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: Storm Watch").findViewById<View>(R.id.imgDownload).performClick()
        // A count of 1 means the first request reached the host and is held there.
        app.runUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true || both.count == 1L }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        download(row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: School Board Recap"))
        val notifications = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Inflates the notification's big content view into a throwaway FrameLayout to read its
        // texts, giving null when no notification is posted.
        fun shown(id: Int) = notifications.getNotification(46724)?.bigContentView?.apply(app.app, FrameLayout(app.app))
            ?.findViewById<TextView>(id)?.text?.toString()
        // While both transfers hang halfway the notification counts two files downloading.
        app.runUntil(20) { shown(com.renlelix.common.R.id.podcastTitle) == "2 files downloading" }
        // Releasing only the first download must produce a finished summary for that episode
        // alone.
        rest.getValue("/newsroom-2.wav").countDown()
        app.runUntil(20) { shown(com.renlelix.common.R.id.podcastTitle)?.endsWith("downloaded") == true }
        assertEquals("1 episode downloaded", shown(com.renlelix.common.R.id.podcastTitle))
        assertEquals("Newsroom Daily: Storm Watch\n", shown(com.renlelix.common.R.id.listEpisodes))
        rest.getValue("/newsroom-3.wav").countDown()
        // Releasing the second lets both finish; each title must end up with its own file and
        // bytes.
        app.runUntil(20) { localEpisodes().count { it.status == 2 } == 2 }
        for ((title, name) in listOf("Newsroom Daily: Storm Watch" to "newsroom-2.wav", "Newsroom Daily: School Board Recap" to "newsroom-3.wav")) {
            val file = File(localEpisodes().single { it.title == title }.localPath)
            assertEquals("app_episodes", file.parentFile.name)
            assertTrue(File(app.server.dataDir, "podcasts/audio/$name").readBytes().contentEquals(file.readBytes()))
        }
        host.stop(0)
    }

    @Test
    fun theLatestEpisodesDownloadButtonDownloadsItWhenStorageMayBeWritten() {
        openFeed("Newsroom Daily")
        row("PodcastEpisodeListFragment", R.id.listRecent, "Newsroom Daily: School Board Recap")
        val fragment = app.fragment("PodcastEpisodeListFragment") as PodcastEpisodeListFragment
        // Granted already
        shadowOf(app.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        fragment.fragmentEpisodesBinding!!.imgDownload.performClick()
        app.runUntil(20) { localEpisodes().count { it.title == "Newsroom Daily: City Budget Vote" && it.status == 2 } == 1 }
        // Granted when asked
        shadowOf(app.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        fragment.fragmentEpisodesBinding!!.imgDownload.performClick()
        // With the permission denied, the click asks for it; the request is read from the
        // activity's shadow.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app.app).nextStartedActivity // the system's permission screen, answered below
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(app.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Grants the permission and then delivers the result to the activity, which should start
        // the download.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // A second stored row with that title and status 2 shows the download ran again after the
        // grant.
        app.runUntil(20) { localEpisodes().count { it.title == "Newsroom Daily: City Budget Vote" && it.status == 2 } == 2 }
    }

    @Test
    fun offlineTheDownloadsTabPlaysADownloadedEpisodeFromItsFile() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is turned off before AppStart is built, so the app starts offline.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app = AppStart()
        val file = File(app.app.getDir("episodes", Context.MODE_PRIVATE), "1765350000.mp3")
        // Copies an audio file into the app's private episodes directory and stores a row with
        // status 2 pointing at it, so it is listed as downloaded.
        File(app.server.dataDir, "podcasts/audio/morning-1.wav").copyTo(file, overwrite = true)
        runBlocking(Dispatchers.IO) {
            RenlelixDatabase.getDatabase(app.app, CoroutineScope(Dispatchers.IO)).podcastDao().insertLocalEpisode(
                LocalEpisode(title = "Morning Show: Thursday Wake-Up", artist = "Hits 101.5", duration = "00:00:20", permaLink = "",
                    pubDate = Date(), url = "http://offline.invalid/morning-1.wav", description = "", image = "", localPath = file.path, status = 2))
        }
        app.launch(until = { it is TabBarActivity && ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        row("DownloadsFragment", R.id.downloadsRv, "Morning Show: Thursday Wake-Up").findViewById<View>(R.id.imgPlay).performClick()
        // Playback must use the local file path, since the stored URL cannot be reached.
        app.runUntil(20) { playing == file.path }
    }

    @Test
    fun playingOneDownloadedEpisodeThenAnotherShowsTheFirstPlayableAgain() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app = AppStart()
        // Two downloaded episodes are stored the same way, each with its own file.
        for ((title, name) in listOf("Morning Show: Thursday Wake-Up" to "morning-1", "Morning Show: Wednesday Call-In" to "morning-2")) {
            val file = File(app.app.getDir("episodes", Context.MODE_PRIVATE), "$name.mp3")
            File(app.server.dataDir, "podcasts/audio/$name.wav").copyTo(file, overwrite = true)
            runBlocking(Dispatchers.IO) {
                RenlelixDatabase.getDatabase(app.app, CoroutineScope(Dispatchers.IO)).podcastDao().insertLocalEpisode(
                    LocalEpisode(title = title, artist = "Hits 101.5", duration = "00:00:20", permaLink = "", pubDate = Date(),
                        url = "http://offline.invalid/$name.wav", description = "", image = "", localPath = file.path, status = 2))
            }
        }
        app.launch(until = { it is TabBarActivity && ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        fun play(title: String) = row("DownloadsFragment", R.id.downloadsRv, title).findViewById<ImageView>(R.id.imgPlay)
        play("Morning Show: Thursday Wake-Up").performClick()
        app.runUntil(20) { playing.endsWith("morning-1.mp3") }
        play("Morning Show: Wednesday Call-In").performClick()
        app.runUntil(20) { playing.endsWith("morning-2.mp3") }
        // Icons are compared by drawable constant state, since each getDrawable call returns a new
        // object.
        val icon = { id: Int -> activity.getDrawable(id)!!.constantState }
        assertEquals(icon(com.renlelix.common.R.mipmap.pause), play("Morning Show: Wednesday Call-In").drawable?.constantState)
        // After the second episode starts, the first row's icon must go back to play.
        assertEquals(icon(com.renlelix.common.R.mipmap.play), play("Morning Show: Thursday Wake-Up").drawable?.constantState)
    }

    @Test
    fun aMediaBrowserListsTheFeedsAndTheirEpisodesAndPlaysOne() {
        app = AppStart()
        app.launch(until = { it is TabBarActivity && activity.mediaServiceConnection?.mediaBrowser?.isConnected == true })
        // Subscribes to a node and waits until its children are delivered.
        fun children(parentId: String): List<MediaBrowserCompat.MediaItem> {
            var items: List<MediaBrowserCompat.MediaItem>? = null
            activity.mediaServiceConnection!!.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) { items = children }
            })
            app.runUntil(20) { items != null }
            return items!!
        }
        val feeds = children("Podcasts")
        // The "Podcasts" root lists the feeds in the station's order.
        assertEquals(listOf("The Morning Show", "Newsroom Daily"), feeds.map { it.description.title.toString() })
        // The second feed's children are its episodes, listed newest first.
        val episodes = children(feeds[1].mediaId!!)
        assertEquals(listOf("Newsroom Daily: City Budget Vote", "Newsroom Daily: Storm Watch", "Newsroom Daily: School Board Recap"),
            episodes.map { it.description.title.toString() })
        // Plays the third episode by media id, passing its extras along.
        activity.mediaServiceConnection!!.transportControls.playFromMediaId(episodes[2].mediaId, episodes[2].description.extras)
        app.runUntil(20) { playing.endsWith("/podcasts/audio/newsroom-3.wav") }
    }

}
