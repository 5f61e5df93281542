/*
 * Runs a media browser service that owns a media session, connects it to an ExoPlayer held by
 * PlayerHolder, and answers browse and search requests from external clients. onCreate builds the
 * session, publishes its token, wires the session connector to the player and registers the
 * car-status and noisy-audio receivers; onDestroy releases these again. Package-level mutable
 * values and LiveData hold the current item, player id, station position and playback state. Audio
 * focus is requested in getAudioFocus. The playbackDelayed and resumeOnFocusGain flags, guarded by
 * focusLock, let onAudioFocusChange decide whether to resume on a later gain. Browse and search
 * results are detached and then sent from IO coroutines.
 */
package com.renlelix.common

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.Log
import com.syvitra.ExternalNotificationManager
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.Players
import com.renlelix.common.objects.ChannelHelper
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.renlelix.common.repositories.StreamsRepository
import com.renlelix.common.repositories.UpdateSongRepository
import com.renlelix.common.roommodels.Music
import com.renlelix.common.streamCustomization.PrefsHelper

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import unnamed.MainData

var mediaService: MediaService? = null
/**
 * Starts as empty metadata rather than null, so readers can use it before any item has been set.
 */
var currentItem: MediaMetadataCompat = MediaMetadataCompat.Builder().build()
/**
 * Evaluated once when the file's globals load. If mainData is null or has no players, the
 * safe-call chain yields null, and toString() turns it into the string "null".
 */
var currentPlayerId: MutableLiveData<String> = MutableLiveData(SettingsDataManager.mainData?.players?.firstOrNull()?.id.toString())
var currentItemUri: MutableLiveData<Uri> = MutableLiveData(Uri.EMPTY)
/**
 * Starts at -1 until a real position is stored.
 */
var currentStationPosition: MutableLiveData<Int> = MutableLiveData(-1)
var previousItem: MediaMetadataCompat = MediaMetadataCompat.Builder().build()
var currentSongPlaying: MutableLiveData<Music> = MutableLiveData()
var currentPlaybackState: MutableLiveData<PlaybackStateCompat> = MutableLiveData()
var currentItemLiveData: MutableLiveData<MediaMetadataCompat> = MutableLiveData()

open class MediaService : MediaBrowserServiceCompat(), AudioManager.OnAudioFocusChangeListener,
    MediaSessionConnector.MediaMetadataProvider {
    // Passed to PrefsHelper.init and PackageValidator in onCreate.
    var context: Context = this
    // Reading this before onCreate assigns it throws IllegalStateException. The lazy
    // notificationManager and playerHolder capture it, so neither may be touched before the
    // assignment.
    var session: MediaSessionCompat by Delegates.notNull()
    val ROOT_ID = "root"
    val CAR_ID = "car"
    val MEDIA_ID_ROOT_ERROR = "error"
    var playbackNowAuthorized: Boolean = false
    // Kept so abandonAudioFocus can release the same request on API 26+. Each getAudioFocus call
    // replaces it.
    private var audioFocusRequest: AudioFocusRequest? = null

    private var userPreferencesDataStoreManager: UserPreferencesDataStoreManager? = null
    var updateSongRepository: UpdateSongRepository? = null
    var podcast: List<FileModel>? = null
    var streams: MainData? = null
    var mediaSessionConnector: MediaSessionConnector? = null
    private var contentMediaSource: ConcatenatingMediaSource? = null
    // Set at the end of onCreate and read by onGetRoot.
    private lateinit var packageValidator: PackageValidator
    // Set when a focus request returns DELAYED. A later focus gain clears it and resumes playback.
    var playbackDelayed: Boolean = false
    // Set on every kind of focus loss so a later gain calls continuePlaying. Cleared together with
    // playbackDelayed under focusLock.
    var resumeOnFocusGain: Boolean = false
    private val audioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val connectedReceiver = ConnectedReceiver()
    private val onAudioNoisyReceiver = OnAudioNoisyReceiver()
    // Created on first access, which happens while building playerHolder in onCreate. Posts and
    // cancels are reported to PlayerNotificationListener.
    val notificationManager: ExternalNotificationManager by lazy {
        ExternalNotificationManager(
            this, session, PlayerNotificationListener()
        )
    }
    // First touched by createPlayer in onCreate, after session is assigned. That access also
    // creates notificationManager.
    val playerHolder: PlayerHolder by lazy { PlayerHolder(this, session, notificationManager) }

    // Keeps startForeground from being repeated for every ongoing notification. onDestroy reads it
    // to choose how to leave foreground.
    var isForegroundService = false
    inner class PlayerNotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // Only the first ongoing notification promotes the service. It also starts
            // unnamed.AppMediaService, using startForegroundService on API 26+ and startService
            // below that.
            if (ongoing && !isForegroundService) {
                startForeground(notificationId, notification)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(Intent(applicationContext, unnamed.AppMediaService::class.java))
                } else {
                    startService(Intent(applicationContext, unnamed.AppMediaService::class.java))
                }
                isForegroundService = true
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            playerHolder.player?.let {
                // Cancelling the notification while audio is still playing leaves the foreground
                // state as it is.
                if (!it.isPlaying) {
                    // Leave the foreground state once playback has stopped
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // STOP_FOREGROUND_DETACH keeps the notification shown after leaving
                        // foreground. Below API 26 the service stops itself instead.
                        stopForeground(STOP_FOREGROUND_DETACH)
                    } else {
                        stopSelf()
                    }
                    isForegroundService = false
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The repository gets a database built with its own IO scope.
        updateSongRepository = UpdateSongRepository.getInstance(
            RenlelixDatabase.getDatabase(
                this, CoroutineScope(Dispatchers.IO)
            )
        )
        userPreferencesDataStoreManager = UserPreferencesDataStoreManager(this)
        setMediaService(this)
        // Car connection status broadcasts are handled by ConnectedReceiver, which stops playback
        // when the status is not connected.
        registerReceiver(connectedReceiver, IntentFilter("com.google.android.gms.car.media.STATUS"))
        registerReceiver(onAudioNoisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        try {
            // Build a PendingIntent that can be used to launch the UI.
            val packageManager: PackageManager? = applicationContext.packageManager
            val launchIntent =
                packageManager?.getLaunchIntentForPackage(applicationContext.packageName)
            // With no launch intent the session gets a null activity. FLAG_IMMUTABLE is required
            // for PendingIntents on recent Android versions.
            val sessionActivityPendingIntent = if (packageManager != null && launchIntent != null) {
                PendingIntent.getActivity(
                    this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else null

            // The session is active at once and takes both media button and transport control
            // events, which go to callbackCompat.
            session = MediaSessionCompat(baseContext, "MediaService").apply {
                setSessionActivity(sessionActivityPendingIntent)
                isActive = true
                setFlags(
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                )
                setRatingType(RatingCompat.RATING_NONE)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Publishing the session token lets browser clients connect to this session.
        sessionToken = session.sessionToken
        // Starts in STATE_NONE at position 0 with speed 0 until the player reports a state.
        mediaSessionConnector = MediaSessionConnector(session).also { connector ->
            connector.mediaSession?.setPlaybackState(
                PlaybackStateCompat.Builder().setState(
                    PlaybackStateCompat.STATE_NONE, 0, 0f
                ).build()
            )
        }
        // The connector asks getMetadata for metadata whenever the player changes.
        mediaSessionConnector?.setMediaMetadataProvider(this)
        session.setCallback(callbackCompat)
        // Not atomic, with lazy preparation of children and an empty shuffle order.
        contentMediaSource = ConcatenatingMediaSource(
            false, true,
            ShuffleOrder.DefaultShuffleOrder(0)
        )
        val attrs = AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA).build()

        // createPlayer must run before the following calls. With a null player, each ?. call is
        // skipped without error.
        playerHolder.createPlayer()
        playerHolder.player?.setHandleAudioBecomingNoisy(true)
        // Passing true lets ExoPlayer manage audio focus itself for these attributes, alongside
        // the manual requests in getAudioFocus.
        playerHolder.player?.setAudioAttributes(attrs, true)
        mediaSessionConnector?.setPlayer(playerHolder.player)
        PrefsHelper.init(context)

        // Settings data loads in the background and is not awaited, so onCreate returns before it
        // is available.
        CoroutineScope(Dispatchers.IO).launch {
            SettingsDataManager.getMainData(this@MediaService)
        }
        // Callers are checked against the allowed list in this XML resource when onGetRoot runs.
        packageValidator = PackageValidator(context, R.xml.allowed_media_browser_callers)
    }

    // Media buttons (headset, Bluetooth) reach the service through MediaButtonReceiver: the session handles them
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Key events carried by the intent are dispatched to the session's callback.
        MediaButtonReceiver.handleIntent(session, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot {
        // Validate the caller package, to check that the requested services
        // are allowed to be accessed by that client application.
        return if (!packageValidator.isKnownCaller(clientPackageName, clientUid)) {
            // If the request comes from an untrusted package, return an error media ID;
            // the client will get a refusal as a result.
            BrowserRoot(MEDIA_ID_ROOT_ERROR, null)
        } else {
            // Otherwise, return the root node and announce search support.
            val rootExtras = Bundle().apply {
                putBoolean(
                    "android.media.browse.SEARCH_SUPPORTED", true
                )
                // This flag is written into the caller's rootHints bundle, not into rootExtras, so
                // only the search flag is returned to the client.
                rootHints?.putBoolean(
                    "android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", true
                )
            }
            BrowserRoot(ROOT_ID, rootExtras)
        }
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // Every branch detaches the result first, because it is sent later from a coroutine. The
        // parentId chooses which listing is built.
        if (parentId == ROOT_ID) {
            // Build the top-level listing; a single radio entry starts playing right away.
            result.detach()
            // The Deferred is never awaited. If the listing throws, the exception stays in the
            // Deferred and sendResult is never called.
            CoroutineScope(Dispatchers.IO).async {
                ChannelHelper.createBrowsableListing(this@MediaService).also {
                    // When the listing holds exactly one entry with mediaId "Radio Details", that
                    // entry starts playing through callbackCompat before the result is sent.
                    if (it.size == 1 && it.first().mediaId == "Radio Details") {
                        val extras = it.first().description.extras
                        extras?.putBoolean(
                            "android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", true
                        )
                        callbackCompat.onPlayFromMediaId(
                            "Radio Details", it.first().description.extras
                        )
                    }
                    result.sendResult(it.toMutableList())

                    // After the listing has been sent, the stream list is fetched. If it is
                    // non-null, it is passed to createPlayerStreamWDiffLogo.
                    val streamData = StreamsRepository().getStreamsList(this@MediaService)
                    if (streamData != null) {
                        createPlayerStreamWDiffLogo(
                            streamData, this@MediaService
                        )
                    }
                }
            }
        } else if (parentId.equals("Podcasts")) {
            result.detach()
            CoroutineScope(Dispatchers.IO).async {
                ChannelHelper.createChildrenListing(
                    this@MediaService,  parentId
                )
                    .also {
                        result.sendResult(it.toMutableList())
                    }
            }
        } else if (parentId.equals("Radio")) {
            result.detach()
            CoroutineScope(Dispatchers.IO).async {
                ChannelHelper.createChildrenListing(
                    this@MediaService,  parentId
                )
                    .also {
                        result.sendResult(it.toMutableList())
                    }
            }
        } else {
            // Any other parentId is handled by MediaServiceSendEpisodesClosure, which receives the
            // id, the service and the detached result.
            result.detach()
            CoroutineScope(Dispatchers.IO).async(
                block = MediaServiceSendEpisodesClosure(parentId, this, result)
            )
        }
    }

    override fun onSearch(query: String, extras: Bundle?, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.detach()
        val searchResponse = mutableListOf<MediaBrowserCompat.MediaItem>()
        CoroutineScope(Dispatchers.IO).async {
            val success = doSearch(query, extras, searchResponse)
            // Sending null reports the search as failed to the client, while an empty list means
            // no matches.
            if (success) {
                result.sendResult(searchResponse)
            } else {
                result.sendResult(null)
            }
            success
        }
    }

    // This body only logs the query and returns true, so onSearch always sends an empty list.
    private fun doSearch(
        query: String, extras: Bundle?, resultsToFill: MutableList<MediaBrowserCompat.MediaItem>
    ): Boolean {
        Log.e("query", query)
        return true
    }

    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ nothing is abandoned unless getAudioFocus has built a request. Below 26
            // focus is abandoned by listener.
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            audioManager.abandonAudioFocus(this)
        }
    }

    // Returns true only when focus is granted, after continuePlaying has run inside the lock.
    // DELAYED returns false and leaves playback to onAudioFocusChange. FAILED returns false and
    // changes nothing.
    fun validateAudiofocusStatus(): Boolean {
        var audioFocusResult: Boolean = false

        synchronized(focusLock) {
            // Request audio focus for playback, this registers the afChangeListener
            val result = getAudioFocus()

            when (result) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    // we don't have audio focus
                }

                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    // we have audio focus now

                    playerHolder.continuePlaying()
                    audioFocusResult = true
                }

                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                    // we couldn't get audio focus, but it's possible now with delayed focus
                    playbackDelayed = true
                }
            }
        }
        return audioFocusResult
    }

    /**
     * Called by AudioManager on audio focus changes: playback pauses on focus loss
     * and resumes on focus gain when it was paused by a loss or its start was delayed.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        Log.e("onAudioFocusChange", "onAudioFocusChange " + focusChange)
        when (focusChange) {
            // Example: a request returns DELAYED, so playbackDelayed is true. AUDIOFOCUS_GAIN then
            // clears both flags and calls continuePlaying outside the lock. A gain with both flags
            // false does nothing.
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> if (playbackDelayed || resumeOnFocusGain) {
                synchronized(focusLock) {
                    playbackDelayed = false
                    resumeOnFocusGain = false
                }
                playerHolder.continuePlaying()
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                synchronized(focusLock) {
                    // Lost focus for an unbounded amount of time: pause playback
                    resumeOnFocusGain = true
                    playbackDelayed = false
                }
                // resumeOnFocusGain is set even when nothing was playing, so a later gain still
                // calls continuePlaying.
                if (playerHolder.player?.isPlaying == true) {
                    playerHolder.pausedExternally()
                }

            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lost focus for a short time, e.g. to a navigation prompt: pause and resume on focus gain
                synchronized(focusLock) {
                    resumeOnFocusGain = true
                    playbackDelayed = false
                }
                // Ducking is handled by pausing, not by lowering volume, and pausedExternally runs
                // whether or not audio is playing.
                playerHolder.pausedExternally()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                synchronized(focusLock) {
                    resumeOnFocusGain = true
                    playbackDelayed = false
                }

                playerHolder.pausedExternally()
            }
        }
    }

    fun getAudioFocus(): Int {
        val result: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A new request is built on every call: permanent gain for music media, with
                // delayed gain accepted and this service as the listener.
                audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                        android.media.AudioAttributes.Builder().setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                            .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC).build()
                    ).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(
                        this
                    ).build()
                audioFocusRequest?.let { audioManager.requestAudioFocus(it) }
                    ?: AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            } else {
                // The pre-26 call asks for transient gain on the music stream. That call cannot
                // return AUDIOFOCUS_REQUEST_DELAYED.
                audioManager.requestAudioFocus(
                    this,  // Use the music stream.
                    AudioManager.STREAM_MUSIC,  // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
        return result
    }

    override fun onDestroy() {
        // Both receivers are unregistered in one try. If the first throws
        // IllegalArgumentException, the second is not unregistered.
        try {
            unregisterReceiver(connectedReceiver)
            unregisterReceiver(onAudioNoisyReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // Playback is stopped and the session deactivated before focus is abandoned and the player
        // and session are released.
        playerHolder.stopPlaying()
        session.isActive = false
        abandonAudioFocus()
        playerHolder.releasePlayer()
        session.release()
        notificationManager.hideNotification()
        // Below API 26, or when the service never reached foreground, it stops itself instead of
        // detaching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isForegroundService) {
            stopForeground(STOP_FOREGROUND_DETACH)
        } else {
            stopSelf()
        }
        // The Wi-Fi lock is released only if still held, since releasing an unheld lock throws.
        playerHolder.getWifiLock().let { if (it.isHeld) it.release() }
        super.onDestroy()
    }

    private inner class ConnectedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any status other than "media_connected", including a missing extra, stops playback.
            if (intent.getStringExtra("media_connection_status") != "media_connected") {
                playerHolder.stopPlaying()
            }
        }
    }

    // Stop playback when audio is about to become noisy, e.g. headphones unplugged
    private inner class OnAudioNoisyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                playerHolder.stopPlaying()
            }
        }
    }

    // The flow body comes from MediaServiceAudioProgressClosure and runs on the IO dispatcher.
    fun audioProgress(exoPlayer: ExoPlayer): Flow<Int> =
        flow(MediaServiceAudioProgressClosure(exoPlayer)).flowOn(Dispatchers.IO)

    // Property initializers run at construction, before the system calls onCreate, so the callback
    // exists when setCallback reads it.
    val callbackCompat: MediaSessionCompat.Callback = MediaServiceCallbackCompatClosure(this)

    // Created at construction, so it exists before any focus request or callback can lock on it.
    val focusLock = Any()

    override fun onLowMemory() {
        Log.e("onLowMemory", "onLowMemory")
        // Clearing the media items frees the playlist, and playback of the current item ends.
        playerHolder.player?.clearMediaItems()
        super.onLowMemory()
    }

    // Returns the current item at once. The coroutine runs later on the main thread and does not
    // affect the returned value.
    override fun getMetadata(player: Player): MediaMetadataCompat {
        CoroutineScope(Dispatchers.Main).launch {
            // Refresh the playback state when the custom action buttons no longer match the vote status
            val customActions = mediaSessionConnector?.mediaSession?.controller?.playbackState?.customActions
            // Example: if the session reports 2 custom actions and the vote status yields 3
            // buttons, the current state is passed to setStreamPlaybackState again so the buttons
            // are rebuilt.
            if (customActions == null || customActions.size != validateCustomActionButtons(getVoteStatus()).size) {
                mediaSessionConnector?.mediaSession?.controller?.playbackState?.state?.let {
                    setStreamPlaybackState(it)
                }
            }
            if (player.isPlaying){
                // The notification is refreshed on IO only while the player is playing.
                withContext(Dispatchers.IO, MediaServiceUpdateNotificationClosure(this@MediaService))
            }
        }

        return getCurrentItem()
    }

    suspend fun generateMediaMetadata(players: Players, mediaId: String, position: Int) {
        // The logo loads on IO and is awaited. A null bitmap is replaced below by a 1×1
        // transparent ARGB bitmap.
        val logoBitmap: Bitmap? = CoroutineScope(Dispatchers.IO)
            .async(block = MediaServiceLoadLogoClosure(players))
            .await()
        // METADATA_KEY_MEDIA_URI is put twice. The later value from filledOutStreamUrl replaces
        // the raw stream URL in the builder. The duration is -1 and the position is stored as a
        // string.
        val mediaMetadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, players.name)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, players.artist)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, players.streams.android)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, players.logo)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, players.logo)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L)
            .putLong("androidx.media.MediaItem.Extras.COMPLETION_PERCENTAGE", 0L)
            .putString("position", position.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, filledOutStreamUrl(players.streams.android))
            .putString("player_id", players.id.toString())
            .putBitmap(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                logoBitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            )
        // Storing the current item is started and not awaited, so this function returns before the
        // item is set.
        CoroutineScope(Dispatchers.IO).async(
            block = MediaServiceSetCurrentItemClosure(mediaMetadata.build(), this@MediaService)
        )
    }

}
