@file:JvmName("PlayerServiceKt")

package com.services

import com.google.android.exoplayer2.SimpleExoPlayer
import com.renlelix.common.models.SongData

var servicePlayerApp: PlayerService? = null
var exoPlayer: SimpleExoPlayer? = null
var PLAYING_NOTHING = SongData("", "", "", "", "", "","",0.0,"", "", 0, 0, 0)
