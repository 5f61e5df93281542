@file:JvmName("MediaServiceKt")

package com.renlelix.common

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData

import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.Music

var mediaService: MediaService? = null
var currentItem: MediaMetadataCompat = MediaMetadataCompat.Builder().build()
var currentPlayerId: MutableLiveData<String> = MutableLiveData(SettingsDataManager.mainData?.players?.firstOrNull()?.id.toString())
var currentItemUri: MutableLiveData<Uri> = MutableLiveData(Uri.EMPTY)
var currentStationPosition: MutableLiveData<Int> = MutableLiveData(-1)
var previousItem: MediaMetadataCompat = MediaMetadataCompat.Builder().build()
var currentSongPlaying: MutableLiveData<Music> = MutableLiveData()
var currrentPlaybackState: MutableLiveData<PlaybackStateCompat> = MutableLiveData()
var currentItemLiveData: MutableLiveData<MediaMetadataCompat> = MutableLiveData()
