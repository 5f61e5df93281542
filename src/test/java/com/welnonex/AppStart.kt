package com.welnonex

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MutableLiveData
import com.ixritix.EpisodeRepository
import com.renlelix.common.currentItem
import com.renlelix.common.currentPlayerId
import com.renlelix.common.currentStationPosition
import com.renlelix.common.database.RenlelixDatabase
import com.welnonex.ui.tabbar.TabBarActivity
import kotlinx.coroutines.GlobalScope
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StationServer
import unnamed.AppMediaService
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors

/**
 * Starts the app the way Android's launcher does, against the stub station server: the manifest's MAIN/LAUNCHER
 * activity, then every activity it starts in turn, until [until] holds or [seconds] pass.
 */
class AppStart(dataDir: File = File("stubs/server/data")) {
    // One port for the whole run: the app keeps clients built on the first server's url in static fields
    val server: StationServer = StationServer(dataDir).start(port).also { port = it.url.substringAfterLast(':').toInt() }
    val app = RuntimeEnvironment.getApplication()
    /**
     * Every activity started, oldest first; current is the last one even after it finishes.
     */
    val started = mutableListOf<ActivityController<out Activity>>()
    val current: Activity get() = started.last().get()

    /** The media service, created as Android would on the first bind; Robolectric hands its binder to bindService. */
    val mediaService: AppMediaService

    init {
        // The stub server's url, published before the app starts.
        System.setProperty("station.server", server.url)
        // Retrofit answers enqueued calls on the main thread when it runs on Android, which it tells by the VM's name
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        // Loading the class runs its platform detection while the name reads Dalvik; the real name
        // is put back right after.
        Class.forName("retrofit2.Platform")
        System.setProperty("java.vm.name", vm)
        // Android creates the manifest's content providers before the app runs; Robolectric leaves it to the test
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // Each provider declared in the manifest, under its own authority.
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<out ContentProvider>, it.authority)
        }
        // A new process: Robolectric keeps the app's process-wide state from an earlier test's app
        currentItem = MediaMetadataCompat.Builder().build()
        // Holds the text "null", not a null value.
        currentPlayerId = MutableLiveData(null.toString())
        currentStationPosition = MutableLiveData(-1)
        // Clears the repository's singleton so a new one is built for this app.
        EpisodeRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // As installed afresh: the database is a process-wide instance that an earlier test's app may have filled
        Executors.newSingleThreadExecutor().submit { RenlelixDatabase.getDatabase(app, GlobalScope).clearAllTables() }.get()
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        // Built with the browser service action, so onBind returns the media browser binder.
        mediaService = Robolectric.buildService(AppMediaService::class.java, bind).create().get()
        // Later binds to this component get the service's binder without creating it again.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AppMediaService::class.java), mediaService.onBind(bind))
    }

    fun launch(until: (Activity) -> Boolean, seconds: Int = 30): Activity {
        // The manifest's MAIN/LAUNCHER activity; throws if the manifest has none.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(intent)
        return runUntil(seconds) { until(current) }
    }

    /**
     * Times out in wall-clock seconds and fails with IllegalStateException describing the screen.
     */
    fun runUntil(seconds: Int = 30, condition: () -> Boolean): Activity {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "gave up waiting; screen: ${describe()}" }
            // Advances the main looper's clock by 100 ms per step; the 20 ms sleep below lets
            // background threads run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // Starts one activity the app asked for per step, as Robolectric only records them.
            shadowOf(app).nextStartedActivity?.let { start(it) }
            Thread.sleep(20)
        }
        return current
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, resume and makes the activity visible.
        started += Robolectric.buildActivity(type, intent).setup()
    }

    /** What the screen shows: the activity, its visible fragments, and the nav labels of the tab bar. */
    fun describe(): String = "activity=${current.javaClass.simpleName} fragments=${visibleFragments()} nav=${navLabels()}"

    fun visibleFragments(): List<String> = (current as? FragmentActivity)?.supportFragmentManager?.fragments
        ?.filter { it.isVisible }?.map { it.javaClass.simpleName }.orEmpty()

    /**
     * Only the nav's TextView children count as tabs.
     */
    fun navTabs(): List<TextView> = (current as? TabBarActivity)?.activityTabbarBottomCustomBinding?.bottomNavigation
        ?.let { nav -> (0 until nav.childCount).mapNotNull { nav.getChildAt(it) as? TextView } }.orEmpty()

    fun navLabels(): List<String> = navTabs().map { it.text.toString() }

    /** The texts of the shown views under [view]. */
    fun texts(view: View): List<String> = when {
        // Hidden views and their children show no text.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The current activity's fragment of class [name] */
    fun fragment(name: String): Fragment = (current as FragmentActivity).supportFragmentManager.fragments.first { it.javaClass.simpleName == name }

    /** The shown fragment of class [T], once there */
    inline fun <reified T : Fragment> shown(): T {
        runUntil { (current as FragmentActivity).supportFragmentManager.fragments.any { it is T && it.isVisible } }
        return (current as FragmentActivity).supportFragmentManager.fragments.first { it is T && it.isVisible } as T
    }

    /** The shown view under [root] with the text [label] */
    fun find(root: View, label: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == label -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), label) }
        else -> null
    }

    /** Taps the shown text [label] under [root] the way a finger does: on the view that handles the click */
    fun tap(root: View, label: String) {
        var view = find(root, label) ?: error("no \"$label\" on ${describe()}")
        // Climbs to the first ancestor with a click listener; none up to the root ends in a failed
        // cast.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The row of the list under [root] that shows [text] */
    fun row(root: View, text: String): View {
        // A row is the view directly under the RecyclerView.
        fun rowOf(view: View): View? = (view.parent as? View)?.let { if (it is RecyclerView) view else rowOf(it) }
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> rowOf(view)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Throws when no row has the text; unlike find, hidden views are searched too.
        return find(root)!!
    }

    /** The latest notification the app posted */
    fun notification(): Notification? =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.lastOrNull()

    /** Stops the player and the server, as the app's process ends */
    fun stop() {
        // The player stops before the server it streams from goes away.
        mediaService.playerHolder.stopPlaying()
        server.stop()
    }

    companion object {
        /**
         * Zero lets the first server take any free port, which is then kept.
         */
        private var port = 0

        /** A copy of the stub server's data in which [change] rewrites the file at [path] */
        fun stationData(path: String, change: (String) -> String): File {
            // A fresh temporary copy, so the change never touches the shared stub data.
            val data = Files.createTempDirectory("station").toFile()
            File("stubs/server/data").copyRecursively(data)
            File(data, path).let { it.writeText(change(it.readText())) }
            return data
        }
    }
}
