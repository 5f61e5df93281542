/*
 * Keeps one media-style now-playing notification in step with playback by reusing a single
 * NotificationCompat.Builder and editing its action list in place between posts. Actions are
 * identified only by their title strings, so every lookup, swap, move and removal goes through a
 * title match on mActions. updateNotificationData picks one of three layouts from the current
 * item's mediaId: a fixed episode row, a radio row whose rating and skip buttons depend on feature
 * flags, the player's streams and the stored vote, or an advertisement row with only pause. The
 * like and dislike modes are recomputed from settings on every read. After each layout a closure
 * on the main dispatcher sets the text and icon and notifies the system, and the listener is told
 * only while the media service is not in the foreground.
 */
package com.syvitra

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.renlelix.common.MediaBroadcastReceiver
import com.renlelix.common.R
import com.renlelix.common.currentItem
import com.renlelix.common.currentPlayerId
import com.renlelix.common.mediaService
import com.renlelix.common.enums.FeatureStatus
import com.renlelix.common.enums.RatingEnum
import com.renlelix.common.enums.SongVoteEnum
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * The builder and the channel created in init both use this id, so on Android O and later the
 * builder's notifications go to that low-importance channel.
 */
const val NOW_PLAYING_CHANNEL_ID: String = "com.renlelix.socastappv2.NOW_PLAYING"
/**
 * Every notify call and every listener callback in this class uses this one id, so each post
 * replaces the notification shown before it.
 */
const val NOW_PLAYING_NOTIFICATION_ID = 45881

/**
 * Owns the shared builder; the closure classes use its internal fields to set text and post on the
 * main dispatcher.
 */
class ExternalNotificationManager(
    internal val context: Context, private val mediaSession: MediaSessionCompat,
    internal val notificationListener: PlayerNotificationManager.NotificationListener
) {
    internal val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * One builder lives as long as the manager, so actions, title and large icon carry over
     * between updates until something clears or overwrites them; mActions is edited directly
     * rather than rebuilt.
     */
    var notificationCompatBuilder = NotificationCompat.Builder(context, NOW_PLAYING_CHANNEL_ID)
    /**
     * Created only on Android O and later, where channels exist; below that it is null, and init
     * dereferences it only behind the same version check.
     */
    private val mChannel =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationChannel(NOW_PLAYING_CHANNEL_ID, "Foreground Service", NotificationManager.IMPORTANCE_LOW) else null
    /**
     * Both ratings are getters, so every read recomputes them from the current settings and the
     * current player rather than caching a value.
     */
    private val ratingLike get() = computeRatingLike()
    private val ratingDislike get() = computeRatingDislike()


    /**
     * Configures the builder once: low priority, public visibility, service category, ongoing, and
     * a MediaStyle bound to the session token so system media controls follow the session. Title,
     * subtitle and large icon come from the current item at construction; nothing is posted here.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(mChannel!!)
        notificationCompatBuilder.run {
            setPriority(NotificationCompat.PRIORITY_LOW)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setSmallIcon(R.drawable.ic_radio)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
            setStyle(
                MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
            )
            setContentTitle(currentItem.description.title)
            setContentText(currentItem.description.subtitle)
            currentItem.description.iconBitmap?.let { bitmap ->
                setLargeIcon(bitmap)
            }
            setOngoing(true)
            build()
        }
    }

    /**
     * Turns the shared current player id into an Int, giving -1 when it is null or not numeric;
     * "12" gives 12, "x12" gives -1.
     */
    private fun currentPlayerIdOrMinusOne(): Int =
        currentPlayerId.value?.toIntOrNull() ?: -1

    /**
     * Returns the first player in main data whose id matches, or null when main data, its player
     * list or a match is missing.
     */
    private fun playerById(id: Int): Players? =
        SettingsDataManager.mainData?.players?.firstOrNull { it.id == id }

    private fun playerForCurrentId(): Players? =
        playerById(currentPlayerIdOrMinusOne())

    /**
     * Checks run in order. If likes are not ENABLED, or there is no current player, or its npUrl
     * is empty, the result is LIKEISDISABLED. If dislikes equal the DISABLED value, the
     * enabledBookmark string gives heart for "false" and bookmark for "true". Every other case
     * gives LIKEISTHUMBSUP. Example: likes enabled, npUrl set, dislikes DISABLED and the string
     * "true" give LIKEISBOOKMARK.
     */
    private fun computeRatingLike(): RatingEnum {
        if (SettingsDataManager.appData?.featuresSongLikes != FeatureStatus.ENABLED.value) {
            return RatingEnum.LIKEISDISABLED
        }
        val player = playerForCurrentId()
        if (player?.npUrl.isNullOrEmpty()) {
            return RatingEnum.LIKEISDISABLED
        }
        // Only an exact DISABLED value reaches the heart and bookmark choice; a missing or
        // different dislike value, or a resource other than "true" or "false", falls through to
        // thumbs up.
        if (SettingsDataManager.appData?.featuresSongDislikes.equals(FeatureStatus.DISABLED.value)) {
            val bookmarkPrefs = context.getString(R.string.enabledBookmark)
            when (bookmarkPrefs) {
                "false" -> return RatingEnum.LIKEISHEARTH
                "true" -> return RatingEnum.LIKEISBOOKMARK
            }
        }
        return RatingEnum.LIKEISTHUMBSUP
    }

    /**
     * The dislike button needs its own flag to be ENABLED and the current player to have a
     * non-empty npUrl; anything else disables it.
     */
    private fun computeRatingDislike(): RatingEnum {
        if (SettingsDataManager.appData?.featuresSongDislikes != FeatureStatus.ENABLED.value) {
            return RatingEnum.DISLIKEISDISABLED
        }
        val player = playerForCurrentId()
        if (player?.npUrl.isNullOrEmpty()) {
            return RatingEnum.DISLIKEISDISABLED
        }
        return RatingEnum.DISLIKEISTHUMBSDOWN
    }

    // Buffering or playing
    private fun isPlaybackActive(): Boolean {
        // Only buffering and playing count as active; any other state makes callers show play or
        // leave pause alone.
        val playbackState: PlaybackStateCompat = mediaSession.controller.playbackState
        val state = playbackState.state
        return state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING
    }

    /**
     * All broadcast PendingIntents share request code 0, so they stay distinct only through their
     * action string. FLAG_UPDATE_CURRENT reuses an existing one for the same action, and newer
     * Android versions require the FLAG_IMMUTABLE mutability flag.
     */
    private fun broadcastIntent(action: String): PendingIntent {
        val i = Intent(context, MediaBroadcastReceiver::class.java).apply { this.action = action }
        return PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Titles double as identifiers ("pause", "play" and the custom action names), so this returns
     * the first action whose title equals the given text, or null.
     */
    private fun findAction(title: String?): NotificationCompat.Action? =
        notificationCompatBuilder.mActions.firstOrNull { it.title?.equals(title) == true }

    /**
     * Uses the same title match as findAction but returns the position, or -1 when no action has
     * that title.
     */
    private fun indexOfAction(title: String?): Int =
        notificationCompatBuilder.mActions.indexOfFirst { it.title?.equals(title) == true }

    /**
     * Replaces the action found by title at the same index with a new icon, a new title and no
     * PendingIntent. It then posts the rebuilt notification to the system, and first to the
     * listener when postListener is true. If the title is absent, nothing changes and nothing is
     * posted.
     */
    private fun swapAction(searchTitle: String, icon: Int, title: String, postListener: Boolean) {
        val actions = notificationCompatBuilder.mActions
        val index = indexOfAction(searchTitle)
        if (index != -1) {
            actions.removeAt(index)
            actions.add(index, NotificationCompat.Action(icon, title, null))
            if (postListener) {
                notificationListener.onNotificationPosted(NOW_PLAYING_NOTIFICATION_ID, notificationCompatBuilder.build(), true)
            }
            notificationManager.notify(NOW_PLAYING_NOTIFICATION_ID, notificationCompatBuilder.build())
        }
    }

    /**
     * Precondition: an action with this title must exist; callers check with findAction first. The
     * action is removed and a fresh one with the given icon and intent goes in at index 0, so it
     * becomes the first button.
     */
    private fun moveActionToTop(title: String, icon: Int, pendingIntent: PendingIntent?) {
        val actions = notificationCompatBuilder.mActions
        actions.removeAt(indexOfAction(title))
        actions.add(0, NotificationCompat.Action(icon, title, pendingIntent))
    }

    /**
     * Has the same precondition as moveActionToTop; after removal the rebuilt action is appended,
     * so it becomes the last button.
     */
    private fun moveActionToBottom(title: String, icon: Int, pendingIntent: PendingIntent?) {
        val actions = notificationCompatBuilder.mActions
        actions.removeAt(indexOfAction(title))
        actions.add(actions.size, NotificationCompat.Action(icon, title, pendingIntent))
    }

    /**
     * Replaces one rating button with its transparent icon and no PendingIntent. In thumbs up/down
     * mode that is the dislike; in heart or bookmark mode it is the like with the matching icon;
     * in every other case it is the like with the thumb-up icon. Every branch also notifies the
     * listener.
     */
    fun updateDislikeButton() {
        when {
            ratingLike == RatingEnum.LIKEISTHUMBSUP && ratingDislike == RatingEnum.DISLIKEISTHUMBSDOWN -> {
                swapAction("com.socastappv2.common.custom_action_dislike", R.drawable.ic_thumb_down_transparent, "com.socastappv2.common.custom_action_dislike", true)
            }
            ratingLike == RatingEnum.LIKEISHEARTH && ratingDislike == RatingEnum.DISLIKEISDISABLED -> {
                swapAction("com.socastappv2.common.custom_action_like", R.drawable.ic_cart_heart_transparent, "com.socastappv2.common.custom_action_like", true)
            }
            ratingLike == RatingEnum.LIKEISBOOKMARK && ratingDislike == RatingEnum.DISLIKEISDISABLED -> {
                swapAction("com.socastappv2.common.custom_action_like", R.drawable.ic_bookmark_transparent, "com.socastappv2.common.custom_action_like", true)
            }
            else -> {
                swapAction("com.socastappv2.common.custom_action_like", R.drawable.ic_thumb_up_transparent, "com.socastappv2.common.custom_action_like", true)
            }
        }
    }

    /**
     * Works like updateDislikeButton but for the like button, which gets the transparent icon that
     * matches the mode. Only the fallback branch touches the dislike, and it posts just to the
     * system, skipping the listener.
     */
    fun updateLikeButton() {
        when {
            ratingLike == RatingEnum.LIKEISTHUMBSUP && ratingDislike == RatingEnum.DISLIKEISTHUMBSDOWN -> {
                swapAction("com.socastappv2.common.custom_action_like", R.drawable.ic_thumb_up_transparent, "com.socastappv2.common.custom_action_like", true)
            }
            ratingLike == RatingEnum.LIKEISHEARTH && ratingDislike == RatingEnum.DISLIKEISDISABLED -> {
                swapAction("com.socastappv2.common.custom_action_like", R.drawable.ic_cart_heart_transparent, "com.socastappv2.common.custom_action_like", true)
            }
            ratingLike == RatingEnum.LIKEISBOOKMARK && ratingDislike == RatingEnum.DISLIKEISDISABLED -> {
                swapAction("com.socastappv2.common.custom_action_like", R.drawable.ic_bookmark_transparent, "com.socastappv2.common.custom_action_like", true)
            }
            else -> {
                swapAction("com.socastappv2.common.custom_action_dislike", R.drawable.ic_thumb_down_transparent, "com.socastappv2.common.custom_action_dislike", false)
            }
        }
    }

    /**
     * cancelAll removes every notification this app has shown, not only the now-playing one; the
     * listener is then told that this id was dismissed by the user.
     */
    fun hideNotification() {
        notificationManager.cancelAll()
        notificationListener.onNotificationCancelled(NOW_PLAYING_NOTIFICATION_ID, true)
    }

    /**
     * Chooses the layout from the current item's mediaId: "Episode Details", "Radio Details", or
     * anything else, which is handled as an advertisement. Each branch edits the shared action
     * list and ends with a closure that sets the text and notifies.
     */
    suspend fun updateNotificationData() {
        // Runs on its own main-thread scope; the caller does not wait for it
        CoroutineScope(Dispatchers.Main).async {
            // The episode row is rebuilt from empty every time, in a fixed order: previous, rewind
            // 10, play or pause, fast forward 10, next. Play/pause is sent as a media-button
            // event, while the other buttons broadcast custom actions.
            if (currentItem.description.mediaId == "Episode Details") {
                notificationCompatBuilder.clearActions()
                notificationCompatBuilder.addAction(R.drawable.ic_skip_previous, "com.socastappv2.common.custom.action.previous", broadcastIntent("com.socastappv2.common.custom.action.previous"))
                notificationCompatBuilder.addAction(R.drawable.ic_rewind_10, "com.socastappv2.common.custom_action_rewind", broadcastIntent("com.socastappv2.common.custom_action_rewind"))
                if (isPlaybackActive()) {
                    notificationCompatBuilder.addAction(
                        androidx.core.app.NotificationCompat.Action(
                            R.drawable.ic_pause_black, "pause",
                            PlaybackStateCompat.ACTION_PLAY_PAUSE.let { actionCode ->
                                MediaButtonReceiver.buildMediaButtonPendingIntent(context, actionCode)
                            }
                        )
                    )
                } else {
                    notificationCompatBuilder.addAction(
                        androidx.core.app.NotificationCompat.Action(
                            R.drawable.ic_play, "play",
                            PlaybackStateCompat.ACTION_PLAY_PAUSE.let { actionCode ->
                                MediaButtonReceiver.buildMediaButtonPendingIntent(context, actionCode)
                            }
                        )
                    )
                }
                notificationCompatBuilder.addAction(R.drawable.ic_fast_forward_10, "com.socastappv2.common.custom_action_fast_forward", broadcastIntent("com.socastappv2.common.custom_action_fast_forward"))
                notificationCompatBuilder.addAction(R.drawable.ic_skip_next, "com.socastappv2.common.custom.action.next", broadcastIntent("com.socastappv2.common.custom.action.next"))
                withContext(Dispatchers.Main, ExternalNotificationManagerShowEpisodeClosure(this@ExternalNotificationManager))
            } else if (currentItem.description.mediaId == "Radio Details") {
                // Both reads run on the IO dispatcher one after the other, because the liked-song
                // lookup needs the track's songId; either result may be null.
                val track = withContext(Dispatchers.IO, ExternalNotificationManagerUpdateNotificationDataCurrentTrackClosure())
                val likes = withContext(Dispatchers.IO, ExternalNotificationManagerUpdateNotificationDataLikedSongsClosure(track))
                // Uses the item's player_id when it is all digits, otherwise the shared current
                // player id, otherwise 0. "7" gives 7; "7a" falls back to the shared id;
                // "99999999999" passes the digit check but overflows toIntOrNull and gives 0.
                val playerId = when {
                    currentItem.containsKey("player_id") && !currentItem.getString("player_id").isNullOrEmpty() &&
                            TextUtils.isDigitsOnly(currentItem.getString("player_id")) -> {
                        currentItem.getString("player_id").toIntOrNull() ?: 0
                    }
                    else -> {
                        currentPlayerId.value?.toIntOrNull() ?: 0
                    }
                }
                val player = playerById(playerId)
                // Rating and skip buttons are added only for items with a non-empty player_id. The
                // player here comes from playerId, while ratingLike and ratingDislike look up the
                // shared current player id, so the two can refer to different players.
                if (currentItem.containsKey("player_id") && !currentItem.getString("player_id").isNullOrEmpty()) {
                    if (!player?.npUrl.isNullOrEmpty()) {
                        if (currentItem.description.mediaId == "Radio Details") {
                            when (ratingLike) {
                                // A missing liked-song record counts as vote value 0; the chosen
                                // update method either adds the like button or moves it to the
                                // front.
                                RatingEnum.LIKEISTHUMBSUP -> updateThumbUpButton(SongVoteEnum.valueOfEnum(likes?.votedbyme ?: 0))
                                RatingEnum.LIKEISHEARTH -> updateHeartButton(SongVoteEnum.valueOfEnum(likes?.votedbyme ?: 0))
                                RatingEnum.LIKEISBOOKMARK -> updateBookmarkButton(SongVoteEnum.valueOfEnum(likes?.votedbyme ?: 0))
                                else -> {}
                            }
                        }
                    }
                    // Each skip button is added only if it is not already present, and it is
                    // appended. On a first pass the order after the like is therefore previous,
                    // rewind 30, fast forward 30, next.
                    if (!player?.streams?.skipPrevious.isNullOrEmpty()) {
                        val exists = findAction("com.socastappv2.common.custom.action.previous")
                        if (exists == null) {
                            notificationCompatBuilder.addAction(R.drawable.ic_skip_previous, "com.socastappv2.common.custom.action.previous", broadcastIntent("com.socastappv2.common.custom.action.previous"))
                        }
                    }
                    Log.e("Skip Buttons", "stream " + currentItem.getString("player_id"))
                    if (!player?.streams?.skipBack30.isNullOrEmpty()) {
                        // The 30-second buttons are skipped once the feature count reaches 6. With
                        // likes, dislikes and all four skip streams on, the count is 6 and neither
                        // is added; with dislikes off it is 5, so both are added.
                        val count = countButtons(currentItem.getString("player_id").toIntOrNull() ?: -1)
                        if (count < 6) {
                            val exists = findAction("com.socastappv2.common.custom_action_rewind")
                            if (exists == null) {
                                notificationCompatBuilder.addAction(R.drawable.ic_rewind_30, "com.socastappv2.common.custom_action_rewind", broadcastIntent("com.socastappv2.common.custom_action_rewind"))
                            }
                        }
                    }
                    if (!player?.streams?.skipForward30.isNullOrEmpty()) {
                        val count = countButtons(currentItem.getString("player_id").toIntOrNull() ?: -1)
                        if (count < 6) {
                            val exists = findAction("com.socastappv2.common.custom_action_fast_forward")
                            if (exists == null) {
                                notificationCompatBuilder.addAction(R.drawable.ic_fast_forward_30, "com.socastappv2.common.custom_action_fast_forward", broadcastIntent("com.socastappv2.common.custom_action_fast_forward"))
                            }
                        }
                    }
                    if (!player?.streams?.skipNext.isNullOrEmpty()) {
                        val exists = findAction("com.socastappv2.common.custom.action.next")
                        if (exists == null) {
                            notificationCompatBuilder.addAction(R.drawable.ic_skip_next, "com.socastappv2.common.custom.action.next", broadcastIntent("com.socastappv2.common.custom.action.next"))
                        }
                    }
                }
                // Pause goes right after rewind, else after previous, else after like, else at
                // index 0. An existing pause is removed first, so the neighbour's index is read
                // after the shift. When playback is not active, this block leaves the actions
                // unchanged. Here pause broadcasts a custom action rather than a media-button
                // event.
                if (isPlaybackActive()) {
                    val actions = notificationCompatBuilder.mActions
                    if (findAction("pause") == null) {
                        var lastIndex = -1
                        val lastButton = findAction("com.socastappv2.common.custom_action_rewind")
                            ?: findAction("com.socastappv2.common.custom.action.previous")
                            ?: findAction("com.socastappv2.common.custom_action_like")
                        if (lastButton != null) lastIndex = actions.indexOf(lastButton)
                        actions.add(lastIndex + 1, NotificationCompat.Action(R.drawable.ic_pause_black, "pause", broadcastIntent("com.socastappv2.common.custom_action_pause")))
                    } else {
                        actions.removeAt(indexOfAction("pause"))
                        var lastIndex = -1
                        val lastButton = findAction("com.socastappv2.common.custom_action_rewind")
                            ?: findAction("com.socastappv2.common.custom.action.previous")
                            ?: findAction("com.socastappv2.common.custom_action_like")
                        if (lastButton != null) lastIndex = actions.indexOf(lastButton)
                        actions.add(lastIndex + 1, NotificationCompat.Action(R.drawable.ic_pause_black, "pause", broadcastIntent("com.socastappv2.common.custom_action_pause")))
                    }
                }
                // Dislike handling runs after pause is placed, so moveActionToBottom or addAction
                // leaves the dislike as the last button.
                if (currentItem.containsKey("player_id") && !currentItem.getString("player_id").isNullOrEmpty()) {
                    if (!player?.npUrl.isNullOrEmpty()) {
                        if (currentItem.description.mediaId == "Radio Details") {
                            when (ratingDislike) {
                                RatingEnum.DISLIKEISTHUMBSDOWN ->
                                    updateDislikeButton(SongVoteEnum.valueOfEnum(likes?.votedbyme ?: 0))
                                RatingEnum.DISLIKEISDISABLED -> {}
                                else -> {}
                            }
                        }
                    }
                }
                withContext(Dispatchers.Main, ExternalNotificationManagerShowCurrentItemClosure(this@ExternalNotificationManager))
            } else {
                // The advertisement layout clears the buttons when there are several and one is
                // pause, or when a play button exists. A lone pause survives and is reused below.
                if ((notificationCompatBuilder.mActions.size > 1 && findAction("pause") != null) ||
                    findAction("play") != null
                ) {
                    withContext(Dispatchers.Main, ExternalNotificationManagerClearActionsClosure(this@ExternalNotificationManager))
                }

                // The advertisement row holds only pause, again sent as a media-button event. An
                // existing pause is rebuilt and placed after rewind, previous or like if any of
                // them remain; otherwise it is appended.
                if (isPlaybackActive()) {
                    if (findAction("pause") == null) {
                        notificationCompatBuilder.addAction(
                            androidx.core.app.NotificationCompat.Action(
                                R.drawable.ic_pause_black,
                                "pause",
                                PlaybackStateCompat.ACTION_PLAY_PAUSE.let { actionCode ->
                                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, actionCode)
                                }
                            )
                        )
                    } else {
                        val actions = notificationCompatBuilder.mActions
                        val index = indexOfAction("pause")
                        if (index != -1) {
                            actions.removeAt(index)
                            val pauseAction = PlaybackStateCompat.ACTION_PLAY_PAUSE.let { actionCode ->
                                androidx.core.app.NotificationCompat.Action(
                                    R.drawable.ic_pause_black,
                                    "pause",
                                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, actionCode)
                                )
                            }
                            val lastButton = findAction("com.socastappv2.common.custom_action_rewind")
                                ?: findAction("com.socastappv2.common.custom.action.previous")
                                ?: findAction("com.socastappv2.common.custom_action_like")
                            if (lastButton != null) {
                                actions.add(actions.indexOf(lastButton) + 1, pauseAction)
                            } else {
                                actions.add(pauseAction)
                            }
                        }
                    }
                }
                withContext(Dispatchers.Main, ExternalNotificationManagerShowAdvertisementClosure(this@ExternalNotificationManager))
            }

            // The listener hears about the notification only while the media service is not yet in
            // the foreground; a null mediaService skips this step.
            mediaService?.let { svc ->
                if (!svc.isForegroundService) {
                    withContext(Dispatchers.Main, ExternalNotificationManagerPostNotificationClosure(this@ExternalNotificationManager))
                }
            }
        }
    }

    /**
     * Unlike broadcastIntent, this attaches the player id as an extra. Extras are not part of
     * intent matching, so with request code 0 and FLAG_UPDATE_CURRENT the latest call's player_id
     * replaces the extra on the existing PendingIntent for the same action.
     */
    private fun getPendingIntent(context: Context, action: String?, playerId: Int): PendingIntent {
        val intent = Intent(context, MediaBroadcastReceiver::class.java)
        intent.action = action
        intent.putExtra("player_id", playerId) // Adding the player_id to the intent
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Counts the enabled rating flags plus each non-empty skip stream of the given player, so the
     * result runs from 0 to 6; play and pause are not counted. An unknown player id leaves only
     * the flag count.
     */
    private fun countButtons(playerId: Int): Int {
        var totalButtons = 0
        if (SettingsDataManager.appData?.featuresSongLikes == FeatureStatus.ENABLED.value) {
            totalButtons += 1
        }
        if (SettingsDataManager.appData?.featuresSongDislikes == FeatureStatus.ENABLED.value) {
            totalButtons += 1
        }
        val player = playerById(playerId)
        val streams = player?.streams
        if (!streams?.skipPrevious.isNullOrEmpty()) {
            totalButtons += 1
        }
        if (!streams?.skipNext.isNullOrEmpty()) {
            totalButtons += 1
        }
        if (!streams?.skipBack30.isNullOrEmpty()) {
            totalButtons += 1
        }
        if (!streams?.skipForward30.isNullOrEmpty()) {
            totalButtons += 1
        }
        return totalButtons
    }

    /**
     * A LIKE vote with dislikes disabled shows the transparent bookmark without a PendingIntent.
     * Any other case shows the active bookmark, whose broadcast carries player_id. Both paths put
     * the button first, and player_id must parse as an Int here because toInt throws otherwise.
     */
    fun updateBookmarkButton(voteStatus: SongVoteEnum) {
        if (voteStatus == SongVoteEnum.LIKE && ratingDislike == RatingEnum.DISLIKEISDISABLED) {
            val exists = findAction("com.socastappv2.common.custom_action_like")
            if (exists == null) {
                notificationCompatBuilder.addAction(NotificationCompat.Action(R.drawable.ic_bookmark_transparent, "com.socastappv2.common.custom_action_like", null))
            } else {
                moveActionToTop("com.socastappv2.common.custom_action_like", R.drawable.ic_bookmark_transparent, null)
            }
        } else {
            val exists = findAction("com.socastappv2.common.custom_action_like")
            if (exists == null) {
                notificationCompatBuilder.addAction(R.drawable.ic_bookmark, "com.socastappv2.common.custom_action_like", getPendingIntent(context, "com.socastappv2.common.custom_action_like", currentItem.getString("player_id").toInt()))
            } else {
                moveActionToTop("com.socastappv2.common.custom_action_like", R.drawable.ic_bookmark,
                    getPendingIntent(context, "com.socastappv2.common.custom_action_like", currentItem.getString("player_id").toInt()))
            }
        }
    }

    /**
     * Follows the same rules as updateBookmarkButton with heart icons, including the need for
     * player_id to parse as an Int.
     */
    fun updateHeartButton(voteStatus: SongVoteEnum) {
        if (voteStatus == SongVoteEnum.LIKE && ratingDislike == RatingEnum.DISLIKEISDISABLED) {
            val exists = findAction("com.socastappv2.common.custom_action_like")
            if (exists == null) {
                notificationCompatBuilder.addAction(NotificationCompat.Action(R.drawable.ic_cart_heart_transparent, "com.socastappv2.common.custom_action_like", null))
            } else {
                moveActionToTop("com.socastappv2.common.custom_action_like", R.drawable.ic_cart_heart_transparent, null)
            }
        } else {
            val exists = findAction("com.socastappv2.common.custom_action_like")
            if (exists == null) {
                notificationCompatBuilder.addAction(R.drawable.ic_cart_heart, "com.socastappv2.common.custom_action_like", getPendingIntent(context, "com.socastappv2.common.custom_action_like", currentItem.getString("player_id").toInt()))
            } else {
                moveActionToTop("com.socastappv2.common.custom_action_like", R.drawable.ic_cart_heart,
                    getPendingIntent(context, "com.socastappv2.common.custom_action_like", currentItem.getString("player_id").toInt()))
            }
        }
    }

    /**
     * Shows a transparent thumb up without an intent for a DISLIKE vote, or for a LIKE vote when
     * dislikes are off. Otherwise it shows the active thumb up, which includes a LIKE vote while
     * thumbs down is enabled. Unlike the heart and bookmark versions, it posts to the listener and
     * to the system itself.
     */
    fun updateThumbUpButton(voteStatus: SongVoteEnum) {
        if (voteStatus == SongVoteEnum.DISLIKE || (voteStatus == SongVoteEnum.LIKE && ratingDislike == RatingEnum.DISLIKEISDISABLED)) {
            val exists = findAction("com.socastappv2.common.custom_action_like")
            if (exists == null) {
                notificationCompatBuilder.addAction(R.drawable.ic_thumb_up_transparent, "com.socastappv2.common.custom_action_like", null)
            } else {
                moveActionToTop("com.socastappv2.common.custom_action_like", R.drawable.ic_thumb_up_transparent, null)
            }
        } else {
            val exists = findAction("com.socastappv2.common.custom_action_like")
            if (exists == null) {
                notificationCompatBuilder.addAction(
                    R.drawable.ic_thumb_up, "com.socastappv2.common.custom_action_like",
                    getPendingIntent(context,
                        "com.socastappv2.common.custom_action_like", currentItem.getString("player_id").toInt())
                )
            } else {
                // On this path an unparsable player_id becomes 0, while the add path above uses
                // toInt.
                moveActionToTop("com.socastappv2.common.custom_action_like", R.drawable.ic_thumb_up,
                    getPendingIntent(context,
                        "com.socastappv2.common.custom_action_like", currentItem.getString("player_id").toIntOrNull() ?: 0))
            }
        }
        notificationListener.onNotificationPosted(NOW_PLAYING_NOTIFICATION_ID, notificationCompatBuilder.build(), true)
        notificationManager.notify(NOW_PLAYING_NOTIFICATION_ID, notificationCompatBuilder.build())
    }

    /**
     * Requires the like action to be present; the change shows only after the next post.
     */
    fun hideLikeButton() {
        notificationCompatBuilder.mActions.removeAt(indexOfAction("com.socastappv2.common.custom_action_like"))
    }

    /**
     * Shows a transparent dislike without an intent for a LIKE vote, or for a DISLIKE vote while
     * likes are disabled. Otherwise it shows the active dislike, whose extra is the shared current
     * player id or -1 rather than the item's player_id. Either way the button ends up last.
     */
    fun updateDislikeButton(voteStatus: SongVoteEnum) {
        if (voteStatus == SongVoteEnum.LIKE || (voteStatus == SongVoteEnum.DISLIKE && ratingLike == RatingEnum.LIKEISDISABLED)) {
            val exists = findAction("com.socastappv2.common.custom_action_dislike")
            if (exists == null) {
                notificationCompatBuilder.addAction(NotificationCompat.Action(R.drawable.ic_thumb_down_transparent, "com.socastappv2.common.custom_action_dislike", null))
            } else {
                moveActionToBottom("com.socastappv2.common.custom_action_dislike", R.drawable.ic_thumb_down_transparent, null)
            }
        } else {
            val exists = findAction("com.socastappv2.common.custom_action_dislike")
            if (exists == null) {
                notificationCompatBuilder.addAction(R.drawable.ic_thumb_down, "com.socastappv2.common.custom_action_dislike",
                    getPendingIntent(context, "com.socastappv2.common.custom_action_dislike", currentPlayerIdOrMinusOne()))
            } else {
                moveActionToBottom("com.socastappv2.common.custom_action_dislike", R.drawable.ic_thumb_down,
                    getPendingIntent(context, "com.socastappv2.common.custom_action_dislike", currentPlayerIdOrMinusOne()))
            }
        }
    }

    /**
     * Requires the dislike action to be present; nothing is posted here.
     */
    fun hideDislikeButton() {
        notificationCompatBuilder.mActions.removeAt(indexOfAction("com.socastappv2.common.custom_action_dislike"))
    }
}
