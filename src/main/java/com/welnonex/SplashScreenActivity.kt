/*
 * Runs the launch screen: it goes fullscreen, opens the database and repositories, and without a
 * connection opens the tab bar at once. With a connection, setUpAPIData loads main data, rebuilds
 * the navbar menu and saves the app bar logo. AppSettingsRepository then loads settings, and only
 * if both steps return Success does control pass to a settings-loaded closure on the main thread;
 * otherwise the tab bar opens. Repository fields are filled in a coroutine, so later calls reach
 * them through safe calls and skip their work while the fields are still null.
 */
package com.welnonex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixritix.AppSettingsRepository
import com.ixritix.NavbarMenuRepository
import com.renlelix.common.SessionGenerator
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.databinding.ActivityMainBinding
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.NavDraw
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.renlelix.common.repositories.CurrentSongRepository
import com.renlelix.common.roommodels.NavbarMenu
import com.renlelix.common.streamCustomization.PrefsHelper
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import unnamed.Icon
import unnamed.MainData

class SplashScreenActivity : AppCompatActivity() {
    /**
     * Created in onCreate and set to null in onDestroy; once null, validateCurrentAccountId
     * collects nothing.
     */
    var userPreferencesDataStoreManager: UserPreferencesDataStoreManager? = null
    private var currentSongRepository: CurrentSongRepository? = null
    /**
     * Assigned inside a launched coroutine rather than directly in onCreate, so it can still be
     * null when setupNavbarMenu or saveAppbarLogo run; saveAppbarLogo then returns
     * GeneralException.
     */
    var navbarMenuRepository: NavbarMenuRepository? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Its localIcon value becomes the fileDownloadId of the Settings row that setupNavbarMenu
     * appends.
     */
    var settingsIcon: Icon = Icon(
        "Settings",
        "",
        "",
        com.renlelix.common.R.drawable.ic_cog
    )

    private var activityMainBinding: ActivityMainBinding? = null
    private var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val decorView = window.decorView
        // Both flags are OR-ed into one mask, hiding the status bar and the navigation bar
        // together.
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions

        userPreferencesDataStoreManager = UserPreferencesDataStoreManager(this)

        activityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        lifecycleScope.launch(Dispatchers.Main) {
            val database = RenlelixDatabase.getDatabase(
                this@SplashScreenActivity, lifecycleScope
            )
            navbarMenuRepository = NavbarMenuRepository.getInstance(
                database, this@SplashScreenActivity
            )
            currentSongRepository = CurrentSongRepository.getInstance(
                database
            )
        }
        val context: Context = this

        // Without a connection, no API, analytics, ads or session setup runs for this launch.
        if (!Util.isConnected(context)) {
            startActivity(Intent(context, TabBarActivity::class.java))
        } else {

            lifecycleScope.launch(Dispatchers.IO) {

                // Two gates in sequence: main data must return Success, then app settings must.
                // Any other status at either gate ends in showTabBarActivity, switched to Main
                // because it starts an activity.
                when (setUpAPIData()) {
                    ResultStatus.Success -> {
                        val appSettingRepository = AppSettingsRepository(this@SplashScreenActivity)
                        when (appSettingRepository.getAppSettings()) {

                            ResultStatus.Success -> {
                                // The closure object is passed as the block, so it runs on the
                                // main thread with this activity.
                                withContext(
                                    Dispatchers.Main,
                                    SplashScreenActivitySettingsLoadedClosure(this@SplashScreenActivity)
                                )
                            }
                            else -> withContext(Dispatchers.Main) { showTabBarActivity() }
                        }
                    }
                    else -> withContext(Dispatchers.Main) { showTabBarActivity() }
                }


            }

            //Initialize the Firebase analytics engine
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            //Initialize the Google Mobile Ads SDK
            MobileAds.initialize(context)
            // Kept in a field so onDestroy can clear it.
            bundle = Bundle()

            //adds a time stamp when an app has been instantiated
            bundle!!.putString("start_date", Calendar.getInstance().time.toString())

            //log the event
            bundle?.let { Util.logFirebaseEvent("app_started", context, it) }

            //log the event
            Util.logFirebaseEvent("view_main_activity", context)

            //Generate and store a unique session ID
            PrefsHelper.write("session_id", SessionGenerator.generateSessionId())

        }
    }


    /**
     * All the API details setup is done here
     */
    suspend fun setUpAPIData(): ResultStatus {
        // Runs in a fresh Main scope and is awaited, so the caller resumes only after the navbar
        // request and logo saving have finished.
        return CoroutineScope(Dispatchers.Main).async {

            // The returned status is this result alone; navbar or logo failures do not change it.
            val result = SettingsDataManager.getMainData(this@SplashScreenActivity)

            validateCurrentAccountId()

            val mainData: MainData? = SettingsDataManager.getMainData()

            // The menu is rebuilt only when main data, its appSettings and navDraw are all
            // non-null.
            mainData?.let {
                it.appSettings?.let {
                    it.navDraw?.let {
                        setupNavbarMenu(it)
                    }
                }
            }

            // When appBarBarLogo is null or empty, no logo is saved. If saving it fails, the main
            // logo is tried once, and that second result is not checked.
            if (!SettingsDataManager.getAppData()?.appBarBarLogo.isNullOrEmpty()) {
                val appBarLogoUrl = SettingsDataManager.getAppData()?.appBarBarLogo
                val isSuccessful = saveAppbarLogo(appBarLogoUrl.toString())
                // Falls back to the main logo when the app bar logo could not be saved
                if (isSuccessful != ResultStatus.Success) {
                    SettingsDataManager.getMainData()?.let {
                        it.logo?.let {
                            saveAppbarLogo(it)
                        }
                    }
                }
            }
            result
        }.await()
    }

    /**
     * Launches the next view on the main thread
     */
    suspend fun showNextView() {
        // Returns as soon as the inner launch is scheduled; callers do not wait for the next view.
        lifecycleScope.launch(Dispatchers.Main) {
            CoroutineScope(Dispatchers.Main).launch(
                block = SplashScreenActivityShowNextViewClosure(this@SplashScreenActivity)
            )
        }
    }

    /**
     * Triggers the App to show the Promo Splash Screen
     */
    fun showSplashImage() {
        val splashScreenIntent = Intent(this, PromoScreenActivity::class.java)
        startActivity(splashScreenIntent)
        // Finishing removes this screen, so Back does not return to it.
        finish()
    }

    /**
     * Triggers the App to show the app TabBAr
     */
    fun showTabBarActivity() {
        val tabBarIntent = Intent(this, TabBarActivity::class.java)
        startActivity(tabBarIntent)
        finish()
    }

    /**
     * Navbar menu setup:
     * Replaces the stored navbar menu items with the given entries
     * and appends a Settings item after the highest order.
     */
    fun setupNavbarMenu(navDraw: List<NavDraw>) {
        // Returns immediately; callers such as setUpAPIData do not wait for the menu to be
        // rebuilt.
        lifecycleScope.launch(Dispatchers.IO) {

            // Clearing first means the stored menu holds only the entries from this navDraw list
            // plus Settings.
            navbarMenuRepository?.deleteMenuItems()

            var maxOrder = -1


            // Each icon download is awaited before the next one starts, so downloads run one at a
            // time. For orders 2, 5 and 3, maxOrder ends at 5 and Settings gets order 6; for an
            // empty list it gets order 0.
            for (index in navDraw.indices) {
                val result = this.async(
                    block = SplashScreenActivityDownloadNavIconClosure(this@SplashScreenActivity, navDraw[index])
                ).await()?.name?.equals(ResultStatus.Success)
                if (navDraw[index].order > maxOrder) {
                    maxOrder = navDraw[index].order
                }
            }

            val menu = NavbarMenu(
                order = maxOrder + 1,
                name = "Settings",
                type = "settings",
                url = "",
                iconLocalPath = "",
                fileDownloadId = settingsIcon.localIcon
            )

            val listOfMenuItems = navbarMenuRepository?.getListOfMenuItems()
            // The Settings row is inserted only when the repository returns a list and that list
            // has no equal item.
            if (listOfMenuItems != null && !listOfMenuItems.contains(menu)
            ) {
                navbarMenuRepository?.insertMenuItem(menu)
            }


        }
    }

    /**
     * Saves the app bar logo through the navbar menu repository
     */
    suspend fun saveAppbarLogo(url: String): ResultStatus {
        // Any status other than Success, including a null repository, becomes GeneralException.
        return CoroutineScope(Dispatchers.IO).async {
            if (navbarMenuRepository?.saveAppbarLogo(url, this@SplashScreenActivity) == ResultStatus.Success) {
                return@async ResultStatus.Success
            } else {
                return@async ResultStatus.GeneralException
            }
        }.await()
    }

    /**
     * Validates the active account whenever the stored preferences change
     */
    suspend fun validateCurrentAccountId() {
        // Collection starts only once the activity is started, and this function returns without
        // waiting. With collectLatest, a new preferences value cancels the closure still running
        // for the previous value.
        lifecycleScope.launchWhenStarted {

            userPreferencesDataStoreManager?.getFromDataStore()?.collectLatest(
                SplashScreenActivityValidateCurrentAccountIdClosure(this@SplashScreenActivity)
            )

        }
    }

    /**
     * Clearing the repository references makes coroutines that are still running skip their
     * repository work through the safe calls.
     */
    override fun onDestroy() {
        currentSongRepository = null
        navbarMenuRepository = null
        userPreferencesDataStoreManager = null
        bundle?.clear()
        activityMainBinding?.unbind()
        super.onDestroy()
    }

}
