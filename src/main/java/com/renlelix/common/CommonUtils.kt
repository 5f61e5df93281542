/*
 * Collects top-level helpers for the player: fetching a bitmap or checking an image's Content-Type
 * over HTTP, filling placeholder tokens in stream URLs from values stored through PrefsHelper,
 * building a Players copy of the first configured player with a logo from StreamsRepository,
 * converting podcast durations to milliseconds, and choosing media-session playback actions. The
 * functions keep no state of their own. filledOutStreamUrl and setActionsPlayer read stored
 * preferences, settings data and the top-level mediaService and currentItem values. The two
 * coroutine helpers do their network work on Dispatchers.IO.
 */
package com.renlelix.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.repositories.StreamsRepository
import com.renlelix.common.streamCustomization.PrefsHelper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.MainData

/**
 * Returns null when connecting or reading throws an IOException. BitmapFactory also returns null
 * when the stream cannot be decoded as an image.
 */
fun getBitmapFromURL(src: String?): Bitmap? {
    return try {
        val url = URL(src)
        val connection = url.openConnection() as HttpURLConnection
        connection.setDoInput(true)
        connection.connect()
        val input = connection.inputStream
        BitmapFactory.decodeStream(input)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

fun filledOutStreamUrl(url: String): String {
    var streamUrl = url

    // The double negation makes this true only when no session id is stored, so an id is generated
    // once and then reused by the @sessionid@ replacement below.
    if (!PrefsHelper.readString("session_id").isNullOrEmpty().not()) {
        PrefsHelper.write("session_id", SessionGenerator.generateSessionId())
    }

    // A device id is stored only when mediaService has an application context. Otherwise
    // @device_id@ and @uuid@ become empty unless an id was stored earlier.
    if (mediaService?.applicationContext != null) {
        if (!PrefsHelper.readString("device_id").isNullOrEmpty().not()) {
            PrefsHelper.write("device_id", SessionGenerator.getDeviceUID())
        }
    }


    // Every placeholder follows the same rule: it is replaced with the stored value, or removed
    // when that value is missing or empty. For example, "a?g=@gender@" with no gender stored
    // becomes "a?g=". Only this first step reads from url; the later steps chain on streamUrl.
    if (url.contains("@gender@") && PrefsHelper.readString("gender").isNullOrEmpty().not()) {
        streamUrl = url.replace("@gender@", PrefsHelper.readString("gender") ?: "")
    } else if (url.contains("@gender@")) {
        streamUrl = url.replace("@gender@", "")
    }

    if (streamUrl.contains("@birthdate@") && PrefsHelper.readString("birthdate").isNullOrEmpty().not()) {
        streamUrl = streamUrl.replace("@birthdate@", PrefsHelper.readString("birthdate") ?: "")
    } else if (streamUrl.contains("@birthdate@")) {
        streamUrl = streamUrl.replace("@birthdate@", "")
    }

    if (streamUrl.contains("@memberid@") && PrefsHelper.readString("member_id").isNullOrEmpty().not()) {
        streamUrl = streamUrl.replace("@memberid@", PrefsHelper.readString("member_id") ?: "")
    } else if (streamUrl.contains("@memberid@")) {
        streamUrl = streamUrl.replace("@memberid@", "")
    }

    if (streamUrl.contains("@sessionid@") && PrefsHelper.readString("session_id").isNullOrEmpty().not()) {
        streamUrl = streamUrl.replace("@sessionid@", PrefsHelper.readString("session_id") ?: "")
    } else if (streamUrl.contains("@sessionid@")) {
        streamUrl = streamUrl.replace("@sessionid@", "")
    }

    if (streamUrl.contains("@device_id@") && PrefsHelper.readString("device_id").isNullOrEmpty().not()) {
        streamUrl = streamUrl.replace("@device_id@", PrefsHelper.readString("device_id") ?: "")
    } else if (streamUrl.contains("@device_id@")) {
        streamUrl = streamUrl.replace("@device_id@", "")
    }

    // @uuid@ is filled from the same stored device_id as @device_id@.
    if (streamUrl.contains("@uuid@") && PrefsHelper.readString("device_id").isNullOrEmpty().not()) {
        streamUrl = streamUrl.replace("@uuid@", PrefsHelper.readString("device_id") ?: "")
    } else if (streamUrl.contains("@uuid@")) {
        streamUrl = streamUrl.replace("@uuid@", "")
    }

    Log.e("filledOutStreamUrl", "filledOutStreamUrl: $streamUrl")
    return streamUrl
}

/**
 * Copies every field of the first player in mainData except the logo. mainData.players must be
 * non-empty, or first() throws NoSuchElementException.
 */
suspend fun createPlayerStreamWDiffLogo(mainData: MainData, context: Context): Players {
    return CoroutineScope(Dispatchers.IO).async {
        // Prefer the first player's logo from the fetched streams, otherwise fall back to the station logo
        val playerLogo = if (StreamsRepository().getStreamsList(context)?.players?.first()?.logo.isNullOrEmpty().not()) StreamsRepository().getStreamsList(context)?.players?.first()?.logo else StreamsRepository().getStreamsList(context)?.logo
        // If both repository lookups give a null logo, it is stored as an empty string.
        return@async Players(id = mainData.players.first().id, name = mainData.players.first().name, callLetters = mainData.players.first().callLetters, logo = playerLogo ?: "", logoAppBrandingBar = mainData.players.first().logoAppBrandingBar,
                genre = mainData.players.first().genre, group = mainData.players.first().group, streams = mainData.players.first().streams, npUrl = mainData.players.first().npUrl, isPlaying = mainData.players.first().isPlaying, localPath = mainData.players.first().localPath, artist = mainData.players.first().artist)
    }.await()
}

/**
 * Changes the given object in place and returns that same instance, so callers holding the
 * argument also see the new group.
 */
fun updateStreamGroup(players: Players): Players {
    players.group = "Radio Details"
    return players
}

/**
 * Logs the event through the Firebase Analytics instance for the given context, with bundle as its
 * parameters.
 */
fun logFirebaseEvent(text: String, context:Context, bundle: Bundle) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(text, bundle)
    }

/**
 * Accepts s, m:s or h:m:s and returns milliseconds. For example, "1:02:03" gives 3600 + 120 + 3 =
 * 3723 s, so 3723000. Four or more parts give 0, and a non-numeric part throws
 * NumberFormatException.
 */
fun getPodcastDuration(time: String): Long  {
    val parts = time.split(":")
    var secondsDuration = 0L
   when (parts.size) {
        1 -> {
            secondsDuration = parts[0].toLong()
        }
        2 -> {
            secondsDuration = parts[0].toLong() * 60L + parts[1].toLong()
         }
        3 -> {
            secondsDuration = parts[0].toLong() * 60L * 60L + parts[1].toLong() * 60L + parts[2].toLong()
         }
    }
    return secondsDuration * 1000
}

fun setActionsPlayer(): Long{
    // Skip actions are added only on Samsung devices, and only when currentItem's player_id
    // matches a configured player whose skipNext or skipPrevious is non-empty. Every other case
    // returns just play, play-pause, pause and stop.
    return if (Build.MANUFACTURER == "samsung") {
        val playerId: String? = currentItem.getString("player_id")
        var playbackActions: Long = (PlaybackStateCompat.ACTION_PLAY
                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_STOP)
        if (playerId != null) {
            // A player_id that is not an integer gives null from toIntOrNull and matches no
            // player.
            SettingsDataManager.getMainData()?.players?.firstOrNull { it.id == playerId.toIntOrNull() }?.let { player ->
                if (player.streams.skipNext.isEmpty().not()) {
                    playbackActions = playbackActions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                }
                if (player.streams.skipPrevious.isEmpty().not()) {
                    playbackActions = playbackActions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                }

            }
        }
        return playbackActions
    } else {
        return (PlaybackStateCompat.ACTION_PLAY
                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_STOP)
    }
}

/**
 * Uses the system display metrics, so the width is in pixels.
 */
fun getScreenWidth(): Int {
    return Resources.getSystem().displayMetrics.widthPixels
}

/**
 * The caller must await the result. Reading the header makes the connection send the request. A
 * missing Content-Type header makes the awaited call throw NullPointerException.
 */
fun validateIfUrlContainsImage(imageURL: String): Deferred<Boolean> {
    return CoroutineScope(Dispatchers.IO).async {
        val url = URL(imageURL)
        val connection = url.openConnection()
        val contentType = connection.getHeaderField("Content-Type")!!
        return@async contentType.startsWith("image/")
    }
}
