package com.renlelix.common

import android.content.ComponentName
import android.content.Context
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
import com.renlelix.common.objects.SettingsDataManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaServiceConnection(context: Context, serviceComponent: ComponentName) {

    internal var mediaController: MediaControllerCompat? = null

    var context = context

    var serviceComponent = serviceComponent

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)

    val isConnected = MutableLiveData<Boolean>()

    private val musicDao : MusicDao

    val playbackState: MutableLiveData<PlaybackStateCompat> = MutableLiveData<PlaybackStateCompat>().also {
        CoroutineScope(Dispatchers.IO).launch {
            val state = mediaController?.playbackState?.state ?: 0
            setStreamPlaybackState(state)
        }
    }

    var mediaItem = MutableLiveData<MediaMetadataCompat>()

    var mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback,
        null
    ).apply { connect() }

    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController?.transportControls ?: throw IllegalStateException("Controller is null")


    fun getMusicDao() = musicDao


    init {
        musicDao = RenlelixDatabase.getDatabase(context, CoroutineScope(Dispatchers.IO)).musicDao()
    }


    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    fun sendCommand(command: String, parameters: Bundle?) = sendCommand(command, parameters) { _, _ -> }

    fun sendCommand(
        command: String,
        parameters: Bundle?,
        resultCallback: (Int, Bundle?) -> Unit
    ) = if (mediaBrowser.isConnected) {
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

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }

            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            Log.e("onConnected", "onConnection suspended")

        }

        override fun onConnectionFailed() {
            Log.e("onConnected", "onConnection failed")

        }
    }

    inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            mediaItem.value = currentItem

            Log.e("onMetadataChanged", metadata?.description?.title.toString())
            // Fall back to the station logo when the item has no media URI
            var uris: String? = metadata?.description?.mediaUri?.toString().orEmpty()
            if(uris.isNullOrEmpty()){
                uris = SettingsDataManager.getMainData()?.logo
            }

            if (metadata?.description?.title != currentItem.description.title) {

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
                metaDataBuilder.putString(
                    "position",
                    currentStationPosition.toString()
                )


                val mdc = metaDataBuilder.build()
                currentItem = mdc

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

        override fun onSessionDestroyed() {
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }
}
