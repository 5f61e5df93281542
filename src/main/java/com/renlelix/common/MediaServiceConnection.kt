/*
 * Connects to a media browser service, keeps a media controller for it, and republishes the
 * session's playback state with custom buttons built from the current item and the app settings.
 * MediaServiceConnection starts connecting as soon as it is constructed. Once connected, it
 * creates the controller and registers MediaControllerCallback, whose metadata handler rebuilds
 * the shared top-level currentItem and then calls setStreamPlaybackState. setStreamPlaybackState
 * picks one of three layouts by currentItem's media id, builds the state on an IO coroutine and
 * publishes it to the service's media session and to currentPlaybackState on the main thread. The
 * radio layout asks getVoteStatus for the current song's vote and validateCustomActionButtons for
 * the buttons; both find the player through the player_id stored in currentItem.
 */
package com.renlelix.common

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.util.Log
import com.renlelix.common.daos.MusicDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.enums.SongVoteEnum
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.repositories.CurrentSongRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns the browser connection and, once it succeeds, the controller; transportControls and any
 * command that is really sent need onConnected to have run first.
 */
class MediaServiceConnection(context: Context, serviceComponent: ComponentName) {

    /**
     * Null until MediaBrowserConnectionCallback.onConnected runs, so every use goes through a null
     * check or throws.
     */
    internal var mediaController: MediaControllerCompat? = null

    var context = context

    var serviceComponent = serviceComponent

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)

    /**
     * Only onConnected posts to this, and it posts true; nothing in this class posts false, not
     * even on suspension or failure.
     */
    val isConnected = MutableLiveData<Boolean>()

    private val musicDao : MusicDao

    /**
     * The coroutine starts while the object is still being constructed; if onConnected has not yet
     * set mediaController when it runs, state 0 is pushed through setStreamPlaybackState.
     */
    val playbackState: MutableLiveData<PlaybackStateCompat> = MutableLiveData<PlaybackStateCompat>().also {
        CoroutineScope(Dispatchers.IO).launch {
            val state = mediaController?.playbackState?.state ?: 0
            setStreamPlaybackState(state)
        }
    }

    var mediaItem = MutableLiveData<MediaMetadataCompat>()

    /**
     * Properties initialise in declaration order, so the callback object already exists when
     * connect() starts the asynchronous connection whose outcome arrives through it.
     */
    var mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback,
        null
    ).apply { connect() }

    /**
     * Reading this before the connection completes throws IllegalStateException, not a null.
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController?.transportControls ?: throw IllegalStateException("Controller is null")


    fun getMusicDao() = musicDao


    /**
     * Init blocks run in order with the property initialisers, so the database is opened only
     * after the browser has already started connecting.
     */
    init {
        musicDao = RenlelixDatabase.getDatabase(context, CoroutineScope(Dispatchers.IO)).musicDao()
    }


    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    /**
     * Same as the overload below, with a callback that ignores the result.
     */
    fun sendCommand(command: String, parameters: Bundle?) = sendCommand(command, parameters) { _, _ -> }

    /**
     * Returns true whenever the browser is connected, even if mediaController is still null and
     * nothing was sent; false means nothing was sent and resultCallback is never called.
     */
    fun sendCommand(
        command: String,
        parameters: Bundle?,
        resultCallback: (Int, Bundle?) -> Unit
    ) = if (mediaBrowser.isConnected) {
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and resultCallback runs on that thread.
        mediaController?.sendCommand(command, parameters,
            object : ResultReceiver(
                Handler()
            ) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    resultCallback(resultCode, resultData)
                }
            })
        true
    } else {
        false
    }

    /**
     * Turns a completed browser connection into a controller; the browser's session token is only
     * available after onConnected.
     */
    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            // Registering MediaControllerCallback here is what routes later state and metadata
            // changes into playbackState, mediaItem and currentItem.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }

            // postValue works from any thread; observers see true on a later main-loop pass.
            isConnected.postValue(true)
        }

        /**
         * Only logs, so mediaController and isConnected keep their last values after a suspension.
         */
        override fun onConnectionSuspended() {
            Log.e("onConnected", "onConnection suspended")

        }

        override fun onConnectionFailed() {
            Log.e("onConnected", "onConnection failed")

        }
    }

    inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // Passes the session's state straight through; unlike a metadata change, this does not
            // call setStreamPlaybackState.
            playbackState.postValue(state)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Assigned before currentItem is rebuilt below, so observers get the item as it stood
            // before this metadata. setValue must run on the main thread.
            mediaItem.value = currentItem

            Log.e("onMetadataChanged", metadata?.description?.title.toString())
            // Fall back to the station logo when the item has no media URI
            var uris: String? = metadata?.description?.mediaUri?.toString().orEmpty()
            // orEmpty makes a missing URI empty, so a null URI and a blank one both take the logo
            // fallback; without main settings data, uris ends up null and the art keys get null.
            if(uris.isNullOrEmpty()){
                uris = SettingsDataManager.getMainData()?.logo
            }

            // Only a title change rebuilds currentItem and refreshes the state; new metadata with
            // the same title, such as a changed art URI alone, is ignored here. Null metadata
            // counts as a null title.
            if (metadata?.description?.title != currentItem.description.title) {

                // Kotlin's toString on a null value gives the text null, so a missing id, title,
                // subtitle or description is stored as that word rather than left out.
                val metaDataBuilder = MediaMetadataCompat.Builder()
                metaDataBuilder.putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toString()
                )
                metaDataBuilder.putString(
                    MediaMetadataCompat.METADATA_KEY_TITLE,
                    metadata?.description?.title.toString()
                )
                metaDataBuilder.putString(
                    MediaMetadataCompat.METADATA_KEY_ART_URI,
                    uris
                )
                metaDataBuilder.putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                    uris
                )
                metaDataBuilder.putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                    metadata?.description?.title.toString()
                )

                metaDataBuilder.putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                    metadata?.description?.subtitle.toString()
                )
                metaDataBuilder.putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    metadata?.description?.description.toString()
                )
                metaDataBuilder.putLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION,
                    -1
                )
                metaDataBuilder.putLong(
                    "androidx.media.MediaItem.Extras.COMPLETION_PERCENTAGE",
                    0
                )
                // Snapshots currentStationPosition as text at the moment the title changes; the
                // stored value is replaced only when another title change rebuilds the item.
                metaDataBuilder.putString(
                    "position",
                    currentStationPosition.value.toString()
                )


                // setStreamPlaybackState, validateCustomActionButtons and getVoteStatus all read
                // this top-level item, so it must be replaced before the refresh below.
                currentItem = metaDataBuilder.build()

                // Re-publishes the controller's current state so the buttons follow the new item;
                // without a controller, state 0 is used.
                CoroutineScope(Dispatchers.Main).launch {
                    val state = mediaController?.playbackState?.state ?: 0
                    setStreamPlaybackState(state)
                }
            }
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            Log.e("onSessionEvent", "onSessionEvent $event")

        }

        /**
         * Handled like a suspension, which only logs; the controller is not released.
         */
        override fun onSessionDestroyed() {
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }
}

/**
 * playerPosition defaults to 0 and goes unchanged into setState in every branch. Only the Episode
 * Details branch waits for the state to be published; the other two launch the main-thread step
 * without awaiting it, so this function can return before the session sees the new state.
 */
internal suspend fun setStreamPlaybackState(state: Int, playerPosition: Long = 0L) {
    CoroutineScope(Dispatchers.Main).launch {
        Log.e("setStreamPlaybackState", currentItem.description.mediaId + " " + state)
    }
    if (currentItem.description.mediaId == "Radio Details")
    {
        // Recorded before building so that the merge below can tell whether the player changed the
        // session's state in the meantime.
        val stateBefore = mediaService?.mediaSessionConnector?.mediaSession?.controller?.playbackState?.state
        CoroutineScope(Dispatchers.IO).async {
            // Runs the closure on the main thread and waits for it before the state is built.
            withContext(Dispatchers.Main, MediaServiceConnectionReadStationPositionClosure())

            val builder = PlaybackStateCompat.Builder()
                .setActions(setActionsPlayer())
                .setState(state, playerPosition, 1.0f)

            val customStatus = getVoteStatus()
            val customActions = validateCustomActionButtons(customStatus)

            // An empty first list means no custom actions. Otherwise the vote is read again and
            // the buttons are rebuilt, so the list actually added reflects a vote saved between
            // the two reads.
            if (customActions.isEmpty()) return@async builder.build()
            val currentstatus =  getVoteStatus()
            validateCustomActionButtons(currentstatus).forEach(builder::addCustomAction)
            return@async builder.build()
        }.await()?.let { built ->
            CoroutineScope(Dispatchers.Main).async {
                // The player may have published a newer state while this one was built (the session's state
                // changed since the call): that state stands; else the state asked for is published
                val now = mediaService?.mediaSessionConnector?.mediaSession?.controller?.playbackState
                // Example: stateBefore is PAUSED (2) and PLAYING (3) was asked for. If the session
                // is still 2 or already 3, built goes out as it is. If it moved to BUFFERING (6),
                // built's actions go out with state 6 and the session's own position and speed.
                val published = if (now == null || now.state == built.state || now.state == stateBefore) built
                    else PlaybackStateCompat.Builder(built).setState(now.state, now.position, now.playbackSpeed).build()
                mediaService?.mediaSessionConnector?.mediaSession?.setPlaybackState(published)
                currentPlaybackState.postValue(published)
                // The station notification closure runs only while the player is playing.
                if (mediaService?.playerHolder?.player?.isPlaying == true) {
                    withContext(Dispatchers.IO, MediaServiceConnectionRefreshStationNotificationClosure())
                }
            }
        }
    }else if(currentItem.description.mediaId == "Episode Details") {
        // Fixed layout, independent of player settings and votes: rewind 10, fast forward 10,
        // previous and next are added in that order.
        CoroutineScope(Dispatchers.IO).async {
            val builder = PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE)
                    .setState(state, playerPosition, 1.0f)

            var bundle = Bundle()
            // Only this branch puts the position snapshot into the state's extras; the radio and
            // default branches set no extras.
            bundle?.putString("position", currentStationPosition.value.toString())
            builder?.setExtras(bundle)
            builder?.addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    "com.socastappv2.common.custom_action_rewind",
                    "com.socastappv2.common.custom_action_rewind",
                    R.drawable.ic_rewind_10
                ).build()
            )


            builder?.addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    "com.socastappv2.common.custom_action_fast_forward",
                    "com.socastappv2.common.custom_action_fast_forward",
                    R.drawable.ic_fast_forward_10
                ).build()
            )
            ?.addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    "com.socastappv2.common.custom.action.previous",
                    "com.socastappv2.common.custom.action.previous",
                    R.drawable.exo_icon_previous
                ).build())
            ?.addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    "com.socastappv2.common.custom.action.next",
                    "com.socastappv2.common.custom.action.next",
                    R.drawable.exo_icon_next
                ).build())

            builder.build()
        }.await()?.let {
            // withContext suspends until the state is set, unlike the other branches, and no
            // notification refresh follows.
            withContext(Dispatchers.Main) {
                mediaService?.mediaSessionConnector?.mediaSession?.setPlaybackState(it)
                currentPlaybackState.postValue(it)
            }
        }
    }
    else {
        // Any other media id gets only the four basic transport actions and no custom buttons.
        CoroutineScope(Dispatchers.IO).async {
            withContext(Dispatchers.Main, MediaServiceConnectionReadPlayerPositionClosure())
            val builder = PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
                .setState(
                    state,
                    playerPosition,
                    1.0f
                )
            return@async builder.build()
        }.await()?.let {
            // Not awaited: the function returns once this main-thread job is launched.
            CoroutineScope(Dispatchers.Main).async {
                mediaService?.mediaSessionConnector?.mediaSession?.setPlaybackState(it)
                currentPlaybackState.postValue(it)
                if (mediaService?.playerHolder?.player?.isPlaying == true) {
                    withContext(Dispatchers.IO, MediaServiceConnectionRefreshNotificationClosure())
                }
            }
        }
    }

}


/**
 * Builds the radio buttons for the player named by currentItem's player_id. A missing id, or one
 * that matches no player, gives an empty list, which makes setStreamPlaybackState publish no
 * custom actions.
 */
fun validateCustomActionButtons(
    voteEnum: SongVoteEnum
): MutableList<PlaybackStateCompat.CustomAction> {
    val customAction: MutableList<PlaybackStateCompat.CustomAction> = mutableListOf()
    val appData = SettingsDataManager.getAppData()
    val id = currentItem.getString("player_id") ?: return customAction

    val findPlayer = SettingsDataManager.getMainData()?.players?.firstOrNull {
        it.id == id.toIntOrNull()
    } ?: return customAction

    // Samsung devices never get previous or next. On them, a player with skipPrevious set gets no
    // rewind either, because rewind needs skipPrevious to be empty.
    if (findPlayer.streams.skipPrevious.isNotEmpty() && Build.MANUFACTURER != "samsung") {
        customAction.add(
            PlaybackStateCompat.CustomAction.Builder(
                "com.socastappv2.common.custom.action.previous",
                "com.socastappv2.common.custom.action.previous", R.drawable.ic_skip_previous
            ).build()
        )
    }
    // The 30-second skips appear only when the matching skip stream is empty, so previous and
    // rewind never appear together, nor next and forward. At most two skip buttons result.
    if (findPlayer.streams.skipBack30.isNotEmpty() && findPlayer.streams.skipPrevious.isEmpty()) {
        customAction.add(
            PlaybackStateCompat.CustomAction.Builder(
                "com.socastappv2.common.custom_action_rewind",
                "com.socastappv2.common.custom_action_rewind",
                R.drawable.ic_rewind_30
            ).build()
        )
    }
    if (findPlayer.streams.skipForward30.isNotEmpty() && findPlayer.streams.skipNext.isEmpty()) {
        customAction.add(
            PlaybackStateCompat.CustomAction.Builder(
                "com.socastappv2.common.custom_action_fast_forward",
                "com.socastappv2.common.custom_action_fast_forward",
                R.drawable.ic_fast_forward_30
            ).build()
        )
    }
    if (findPlayer.streams.skipNext.isNotEmpty() && Build.MANUFACTURER != "samsung") {
        customAction.add(
            PlaybackStateCompat.CustomAction.Builder(
                "com.socastappv2.common.custom.action.next",
                "com.socastappv2.common.custom.action.next", R.drawable.ic_skip_next
            ).build()
        )
    }

    // Like icon: with dislikes enabled, a thumb that is transparent when the vote is DISLIKE. With
    // dislikes disabled, a cart heart or a bookmark chosen by enabledBookmark, transparent when
    // the vote is LIKE. Any other dislike setting gives the bookmark.
    if (appData?.featuresSongLikes == FeatureStatus.ENABLED.value && findPlayer.npUrl != null) {
        val customActionLikeIcon: Int
        if (appData?.featuresSongDislikes == FeatureStatus.ENABLED.value)
            customActionLikeIcon = if (voteEnum == SongVoteEnum.DISLIKE) R.drawable.ic_thumb_up_transparent else R.drawable.ic_thumb_up
        else if (appData?.featuresSongDislikes == FeatureStatus.DISABLED.value)
            // With no mediaService, getString yields null, which is not "false", so the bookmark
            // icons are chosen.
            customActionLikeIcon = if (mediaService?.getString(R.string.enabledBookmark) == "false") {
                if (voteEnum == SongVoteEnum.LIKE) R.drawable.ic_cart_heart_transparent else R.drawable.ic_cart_heart
            } else {
                if (voteEnum == SongVoteEnum.LIKE) R.drawable.ic_bookmark_transparent else R.drawable.ic_bookmark
            }
        else customActionLikeIcon =  if (voteEnum == SongVoteEnum.LIKE) R.drawable.ic_bookmark_transparent else R.drawable.ic_bookmark

        // Index at which the like action is inserted among the existing actions
        val likePosition =
            if (Build.MANUFACTURER == "samsung") if (customAction.size > 2) 2 else if (customAction.size == 2) 1 else 0 else if (customAction.size > 1) 2 else 0
        // Example: off Samsung, previous and next (size 2) give previous, next, like, while a lone
        // rewind (size 1) gives like, rewind. On Samsung, rewind and forward (size 2) give rewind,
        // like, forward.
        customAction.add(
            likePosition,
            PlaybackStateCompat.CustomAction.Builder(
                "com.socastappv2.common.custom_action_like",
                "com.socastappv2.common.custom_action_like",
                customActionLikeIcon
            ).build()
        )
    }


    if (appData?.featuresSongDislikes == FeatureStatus.ENABLED.value && findPlayer.npUrl != null) {
        val customActionDislikeIcon: Int

        // The solid thumb is used unless the vote is LIKE, or is DISLIKE while likes are disabled;
        // those two cases get the transparent one.
        when(voteEnum) {
            SongVoteEnum.LIKE -> {
                customActionDislikeIcon = R.drawable.ic_thumb_down_transparent
            }
            SongVoteEnum.DISLIKE -> {
                if (appData?.featuresSongLikes == FeatureStatus.DISABLED.value) {
                    customActionDislikeIcon = R.drawable.ic_thumb_down_transparent
                } else {
                    customActionDislikeIcon = R.drawable.ic_thumb_down
                }
            }
            else -> {
                customActionDislikeIcon = R.drawable.ic_thumb_down
            }
        }

        Log.e("CustomAction" , "CustomAction: ${customAction.size}")
        // Example: like plus one skip button (size 2) gives like, dislike, rewind. Samsung's
        // rewind, like, forward (size 3) gets dislike appended last, and so do previous, next,
        // like.
        val dislikePosition = if (customAction.size == 2) 1 else customAction.size
        customAction.add(
            dislikePosition,
            PlaybackStateCompat.CustomAction.Builder(
                "com.socastappv2.common.custom_action_dislike",
                "com.socastappv2.common.custom_action_dislike",
                customActionDislikeIcon
            ).build()
        )
    } else {
        return customAction
    }

    return customAction;
}

/**
 * Reads the vote stored for the current song of the player named by currentItem. Each missing
 * piece (service, player_id, player, song id or vote row) yields NONE.
 */
suspend fun getVoteStatus() : SongVoteEnum {
    return CoroutineScope(Dispatchers.IO).async {
        val currentSongRepository =
            mediaService?.let {
                CurrentSongRepository(
                    RenlelixDatabase.getDatabase(
                        it,
                        GlobalScope
                    )
                )
            }
        val id = currentItem.getString("player_id") ?: return@async SongVoteEnum.NONE

        val findPlayer = SettingsDataManager.getMainData()?.players?.firstOrNull {
            it.id == id.toIntOrNull()
        } ?: return@async SongVoteEnum.NONE

        // The ActualID string resource is read through mediaService, so without a running service
        // the result is NONE.
        val aaId = mediaService?.applicationContext?.getString(R.string.ActualID) ?: return@async SongVoteEnum.NONE
        val currentList =
            if (currentSongRepository != null) {
                currentSongRepository.getSongsListFromAa(aaId, findPlayer.id.toString())
            } else return@async SongVoteEnum.NONE

        // Only the first entry of the stored list is treated as the current song.
        val currentSong = currentList?.firstOrNull()
        val currentSongId = currentSong?.songId

        val currentVoteStatus = if (currentSongId != null && currentSongRepository != null) {
            currentSongRepository.getCurrentSongVotedFromAa(currentSongId)
        } else return@async SongVoteEnum.NONE

        if (currentVoteStatus != null)
        // votedbyme 1 maps to DISLIKE and 2 to LIKE; any other value gives NONE.
        return@async when(currentVoteStatus.votedbyme) {
            1 -> {
                     SongVoteEnum.DISLIKE
            }
            2 -> {
                    SongVoteEnum.LIKE
            } else -> {
                return@async SongVoteEnum.NONE
            }
        }
            else {
                return@async SongVoteEnum.NONE
            }
    }.await()
}
