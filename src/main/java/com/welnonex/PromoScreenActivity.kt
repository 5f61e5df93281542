/*
 * Shows a full-screen promo image for a set number of seconds with a filling progress bar, then
 * opens TabBarActivity. When the device is connected, onStart reads the image, duration and
 * colours from AppSettingsDataStoreManager into the activity's fields, then calls showSplashImage
 * on the main thread. showSplashImage loads the image with Glide, and only a successful load calls
 * setProgressBar, which counts one-second ticks from timerFlow until the duration is reached. A
 * missing image or a failed load opens TabBarActivity straight away. The fields must be filled
 * before showSplashImage runs, since it and setProgressBar read them.
 */
package com.welnonex

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.ActivitySplashBinding
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class PromoScreenActivity : AppCompatActivity() {
    /**
     * Image source handed to Glide; a null or empty value skips the promo and opens
     * TabBarActivity.
     */
    var splashImageData: String? = null
    /**
     * Serves both as the progress bar maximum and as the number of one-second ticks, so 5 means
     * about five seconds of display.
     */
    var splashDuration: Int = 0
    var contentBgColor: String? = null
    var progressBarColor: String? = null
    /**
     * Ticks counted so far; navigation happens once it reaches splashDuration.
     */
    var progressBarStatus = 0
    private val appSettingsDataStoreManager = AppSettingsDataStoreManager(this)
    lateinit var activitySplashBinding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activitySplashBinding = DataBindingUtil.setContentView(this@PromoScreenActivity,
            R.layout.activity_splash)

        supportActionBar?.hide()  //Hide AppBar
        hideSystemUI(window) //hide system UI
        Util.logFirebaseEvent("view_splash_activity", this)
    }

    override fun onStart() {
        super.onStart()

        // With no connection the data store is never read, so splashImageData is still null and
        // showSplashImage opens TabBarActivity at once.
        CoroutineScope(Dispatchers.IO).launch {
            if (Util.isConnected(this@PromoScreenActivity)) {
                getDataFromSettingsDataManager()
            } else {
                withContext(Dispatchers.Main) {
                    showSplashImage()
                }
            }
        }
    }

    /**Hide system UI*/
    private fun hideSystemUI(window: Window) {
        // Sticky immersive mode lets a swipe reveal the bars briefly before they hide again, and
        // the two layout flags keep the content from resizing as the bars appear or disappear.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    /**
     * This function shows PromoScreen Image and set BackgroundColor if available
     */
    private fun showSplashImage() {
        if (!TextUtils.isEmpty(splashImageData)) {
            // Returning false from both listener callbacks leaves Glide to put the bitmap or its
            // failure state on the view as it normally would.
            Glide.with(this).asBitmap().load(splashImageData).listener(object :
                RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // The countdown starts only once the image is ready, so a slow load does not
                    // shorten the time the image stays on screen.
                    setProgressBar()
                    return false
                }
                override fun onLoadFailed(
                    e: com.bumptech.glide.load.engine.GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    startActivity(Intent(this@PromoScreenActivity, TabBarActivity::class.java))
                    finish()
                    return false
                }
            }).into(activitySplashBinding.splashImage)
        } else {
            // Reached when no image value was loaded, including the offline path.
            startActivity(Intent(this@PromoScreenActivity, TabBarActivity::class.java))
            finish()
        }

        //Set splash Background color
        activitySplashBinding.splashBackgroundColor =
            if (contentBgColor.isNullOrEmpty()) {
                ContextCompat.getColor(this, com.renlelix.common.R.color.white)
            } else {
                Color.parseColor(contentBgColor)
            }
    }

    /**This function set Progress bar Color and state*/
    private fun setProgressBar() {
        //Set Progress_bar Color
        when {
            // BlendModeColorFilter exists only from API 29, so older versions use the PorterDuff
            // overload of setColorFilter with the same SRC_ATOP mode, which tints only the pixels
            // the drawable already draws.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                activitySplashBinding.progressBar.progressDrawable?.colorFilter =
                    if (progressBarColor.isNullOrEmpty()) {
                        BlendModeColorFilter(ContextCompat.getColor(this, com.renlelix.common.R.color.grey_black), BlendMode.SRC_ATOP)
                    } else {
                        BlendModeColorFilter(Color.parseColor(progressBarColor), BlendMode.SRC_ATOP)
                    }
            }
            else -> {
                if (progressBarColor.isNullOrEmpty()) {
                    activitySplashBinding.progressBar.progressDrawable?.setColorFilter(ContextCompat.getColor(this, com.renlelix.common.R.color.grey_black), PorterDuff.Mode.SRC_ATOP)
                } else {
                    activitySplashBinding.progressBar.progressDrawable?.setColorFilter(Color.parseColor(progressBarColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        CoroutineScope(Dispatchers.IO).async {
            activitySplashBinding.progressBar.max = splashDuration
            // With splashDuration 3, ticks arrive at 0, 1 and 2 seconds and progress goes 1, 2, 3;
            // on the third tick 3 >= 3 opens TabBarActivity, finishes this activity and cancels
            // the coroutine so no later tick repeats the navigation.
            timerFlow(splashDuration.toLong(), 1000).collect {
                progressBarStatus++
                activitySplashBinding.progressBar.progress = progressBarStatus //report progress on each tick.
                if (progressBarStatus >= splashDuration) {
                    startActivity(Intent(this@PromoScreenActivity, TabBarActivity::class.java))
                    finish()
                    cancel()
                }
            }
        }
    }

    /**
     * This is the timerFlow used for the countdown,
     * it emits one tick per interval for the given number of steps.
     */
    private fun timerFlow(totalTimeSeconds: Long, intervalMilliSec: Long): Flow<Unit> = flow {
        // emit comes before delay, so the first tick is immediate and n steps give n ticks spread
        // over about n-1 intervals; a count of zero or less emits nothing.
        for (time in totalTimeSeconds downTo 1L) {
            emit(Unit)
            delay(intervalMilliSec)
        }
    }

    /**
     * This function loads splash screen values from the local dataStore.
     */
    private suspend fun getDataFromSettingsDataManager() {
        // The two loads are joined one after the other, and await returns only after both have
        // written their fields, so showSplashImage then sees the stored values.
        CoroutineScope(Dispatchers.IO).async {
            getPromoScreenValues().join()   // apply settings from promo Screen
            getAppSettingsValues().join()   // apply app settings
        }.await()

        withContext(Dispatchers.Main) {
            showSplashImage()
        }
    }

    fun getPromoScreenValues(): Job {
        // launchWhenStarted runs the block only while the activity is at least started; first()
        // takes the current stored value and stops collecting, which lets the returned Job
        // complete.
        return lifecycleScope.launchWhenStarted {
            val promoScreen = appSettingsDataStoreManager.getPromoScreenFromDataStore()
            promoScreen.first().let {
                splashImageData = it.image
                splashDuration = it.duration
                contentBgColor = it.backgroundColor
            }
        }
    }

    fun getAppSettingsValues(): Job {
        return lifecycleScope.launchWhenStarted {
            // Same pattern as the promo load, and only featuresProgressColor is taken, for the
            // progress bar tint.
            val appSettingsFlow = appSettingsDataStoreManager.getAppSettingsFromDataStore()
            appSettingsFlow.first().let {
                progressBarColor = it.featuresProgressColor
            }
        }
    }

    override fun onDestroy() {
        // Unbinding detaches the binding from its views before the activity itself is torn down.
        activitySplashBinding.unbind()
        super.onDestroy()
    }

}
