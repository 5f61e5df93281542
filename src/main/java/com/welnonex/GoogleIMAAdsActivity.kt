/*
 * Plays one preroll ad through ExoPlayer with the IMA ads loader, showing a countdown of the
 * seconds left and a pause/play toggle. It then finishes with RESULT_OK and an intent holding
 * "result" set to true and the "players" extra it was started with. The player is built in
 * onCreate on API levels above 23, or in onResume on 23 and below, and released to match. While
 * the activity is resumed, a handler loop refreshes the countdown once a second. The activity
 * finishes when playback goes idle or ends, when the player reports an error, or when the
 * buffering counter reaches five. Back presses do nothing.
 */
package com.welnonex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.util.Util.SDK_INT
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.GoogleImaAdsBinding
import com.renlelix.common.enums.VideoStatusEnum
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Activity that plays the radio preroll ad loaded using the IMA SDK via [ImaAdsLoader] and then returns its result. */
class GoogleIMAAdsActivity : AppCompatActivity() {

  private var player: SimpleExoPlayer? = null
  private var adsLoader: ImaAdsLoader? = null
  private var googleImaAdsBinding: GoogleImaAdsBinding? = null
  var adsRenderingSettings: AdsRenderingSettings? = null
    private set
  /**
   * Runs the countdown loop; runnable posts itself again on this handler after each update.
   */
  private val handler = Handler()
  private var runnable: Runnable? = null
  /**
   * Last playback position read by updateDuration, in milliseconds.
   */
  private var current: Long = 0
  private var appSettingsDataStoreManager: AppSettingsDataStoreManager = AppSettingsDataStoreManager(this)
  /**
   * bufferingCounter replaces both of these on each call, so later removeCallbacks calls reach
   * only the newest counter runnable.
   */
  private var runnableCounter: Runnable? = null
  private var handlerCounter = Handler()

  @SuppressLint("SimpleDateFormat", "ClickableViewAccessibility")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    supportActionBar?.hide()

    val binding =
      DataBindingUtil.setContentView<GoogleImaAdsBinding>(this, R.layout.google_ima_ads)
    // collectLatest applies the background color again for every settings emission, for as long as
    // lifecycleScope is active.
    lifecycleScope.launch(Dispatchers.IO) {
      appSettingsDataStoreManager.getAppSettingsFromDataStore().collectLatest { settings ->
        binding.mainBackgroundColor = Color.parseColor(settings.generalContentBackgroundColor)
      }
    }
    googleImaAdsBinding = binding
    adsLoader = ImaAdsLoader.Builder( /* context= */this).build()
    adsRenderingSettings?.disableUi
    // Local state captured by the click listener; it decides whether the next tap pauses or
    // resumes.
    var adStatus: VideoStatusEnum = VideoStatusEnum.PLAYING

    googleImaAdsBinding?.buttonPause?.setOnClickListener { v ->
      if (adStatus == VideoStatusEnum.PLAYING) {
        googleImaAdsBinding?.playerView?.player?.pause()
        adStatus = VideoStatusEnum.PAUSED
        v.findViewById<ImageButton>(R.id.buttonPause)
          .setImageResource(R.drawable.ic_play)
      } else if (adStatus == VideoStatusEnum.PAUSED) {
        googleImaAdsBinding?.playerView?.player?.play()
        adStatus = VideoStatusEnum.PLAYING
        v.findViewById<ImageButton>(R.id.buttonPause)
          .setImageResource(com.renlelix.common.R.drawable.ic_pause)
      }
    }
    // Above API 23 the player lives from onCreate until onDestroy; at 23 and below it is created
    // in onResume and released in onPause and onStop.
    if (SDK_INT > 23) {
      initializePlayer()
    }
  }

  public override fun onStart() {
    googleImaAdsBinding?.playerView?.onResume()
    super.onStart()
  }

  /**
   * Sets playWhenReady back to true, undoing the pausePlayer call made in onPause.
   */
  override fun onRestart() {
    startPlayer()
    super.onRestart()
  }

  override fun onResume() {
    if (SDK_INT <= 23) {
      initializePlayer()
    }
    // Updates the countdown every 1000 ms; onPause and releasePlayer remove it.
    runnable = Runnable {
      updateDuration()
      runnable?.let { handler.postDelayed(it, 1000) }
    }
    handler.postDelayed(runnable!!, 1000)
    super.onResume()
  }

  private fun updateDuration() {
    val duration = player?.duration
    player?.let {
      current = it.currentPosition
    }

    // Whole seconds left, truncated: a duration of 15000 ms at position 3400 gives 11600 ms, which
    // is 11.
    val seconds =
      (duration?.minus(current))?.let { (it / 1000).toInt() }

    // Shows the value only when its text has at most two characters, so 11 is shown while 120, -10
    // or a null (text "null") leave the label unchanged.
    if (seconds.toString().length <= 2) {
      googleImaAdsBinding?.tvTime?.text = getString(com.renlelix.common.R.string.video_text_ad, seconds)
    }
  }

  override fun onPause() {
    // Starts the buffering counter, which finishes the activity about five seconds later unless a
    // later non-buffering state callback removes it.
    bufferingCounter()
    if (SDK_INT <= 23) {
      releasePlayer()
    }
    googleImaAdsBinding?.playerView?.onPause()
    pausePlayer()
    runnable?.let { handler.removeCallbacks(it) }
    super.onPause()
  }

  public override fun onStop() {
    if (SDK_INT <= 23) {
      releasePlayer()
    }
    googleImaAdsBinding?.playerView?.onPause()
    super.onStop()
  }

  override fun onDestroy() {
    releasePlayer()
    adsLoader?.release()
    googleImaAdsBinding?.unbind()
    super.onDestroy()
  }

  override fun onBackPressed() {}

  /**
   * Detaches the ads loader and the view from the player before it is released.
   */
  private fun releasePlayer() {
    runnable?.let { handler.removeCallbacks(it) }
    adsLoader?.setPlayer(null)
    googleImaAdsBinding?.playerView?.player = null
    player?.release()
  }

  @SuppressLint("WrongThread")
  private fun initializePlayer() {
    val dataSourceFactory =
      DefaultDataSourceFactory(
        applicationContext,
        Util.getUserAgent(
          applicationContext,
          getString(com.renlelix.common.R.string.app_name)
        )
      )
    val mediaSourceFactory =
      DefaultMediaSourceFactory(dataSourceFactory).apply {
        // Gives the same ads loader for every ad tag request.
        setAdsLoaderProvider { adsLoader }
        setAdViewProvider(googleImaAdsBinding?.playerView)
      }
    player =
      SimpleExoPlayer.Builder(this)
        .setMediaSourceFactory(mediaSourceFactory)
        .build()
    googleImaAdsBinding?.playerView?.player = player
    adsLoader?.setPlayer(player)
    // The preroll URI from the app data serves as both the content URI and the IMA ad tag.
    val mediaItem =
      MediaItem.Builder()
        .setUri(Uri.parse(SettingsDataManager.getAppData()?.adSettingsAdUnits?.radioPreroll))
        .setAdTagUri(Uri.parse(SettingsDataManager.getAppData()?.adSettingsAdUnits?.radioPreroll))
        .build()
    player?.setMediaItem(mediaItem)
    player?.prepare()
    player?.addListener(object: Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
          // Idle or ended both count as done, so the result is returned and the activity finishes.
          if(state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            val returnIntent = Intent()
            returnIntent.putExtra("result", true)
            // The cast throws if the "players" extra is missing or is not a Players.
            returnIntent.putExtra("players", getIntent().extras?.get("players") as Players)
            setResult(Activity.RESULT_OK, returnIntent);
            finish()
            player?.release()
          }
        }

      override fun onPlayerError(error: PlaybackException) {
        val returnIntent = Intent()
        returnIntent.putExtra("result", true)
        returnIntent.putExtra("players", getIntent().extras?.get("players") as Players)
        setResult(Activity.RESULT_OK, returnIntent);
        finish()
        player?.release()
      }

      override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        // Buffering starts a new counter; any other state removes the current counter runnable.
        if (playbackState == Player.STATE_BUFFERING) {
          bufferingCounter()
        } else {
          runnableCounter?.let { handlerCounter.removeCallbacks(it) }
        }
      }
    })
    player?.playWhenReady = true
    player?.play()
  }

  private fun pausePlayer() {
    player?.playWhenReady = false
    googleImaAdsBinding?.buttonPause?.setImageResource(R.drawable.ic_play)
  }

  private fun startPlayer() {
    player?.playWhenReady = true
    googleImaAdsBinding?.buttonPause?.setImageResource(
      com.renlelix.common.R.drawable.ic_pause
    )
  }
  @SuppressLint("NotifyDataSetChanged")
  private fun bufferingCounter() {
    // Each call starts a fresh count at 0. The next line posts 1, and each run posts one more, so
    // the run that reads 5, about five seconds after the call, returns the result and finishes.
    val counter = MutableLiveData(0)
    handlerCounter = Handler()
    runnableCounter = Runnable {
      counter.value?.let {
        if (it >= 5) {
          runnableCounter?.let { it1 -> handlerCounter.removeCallbacks(it1) }
          counter.postValue(0)
          val returnIntent = Intent()
          returnIntent.putExtra("result", true)
          returnIntent.putExtra("players", getIntent().extras?.get("players") as Players)
          setResult(Activity.RESULT_OK, returnIntent);
          finish()
          player?.release()
        } else {
          counter.postValue(it + 1)
          runnableCounter?.let { runnable ->
            handlerCounter.postDelayed(runnable, 1000)
          }
        }
      }
    }
    // postValue applies the new value later on the main thread, and the first runnable reads it
    // one second afterwards.
    counter.value?.let {
      counter.postValue(it + 1 )
    }
    runnableCounter?.let { handlerCounter.postDelayed(it, 1000) }
  }
}
