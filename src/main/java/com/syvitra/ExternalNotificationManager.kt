package com.syvitra

const val NOW_PLAYING_CHANNEL_ID: String = "com.renlelix.socastappv2.NOW_PLAYING"
const val NOW_PLAYING_NOTIFICATION_ID = 45881
