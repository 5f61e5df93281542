/*
 * Declares file-private playback keys, a notification ID and channel, a media-session tag and a
 * 5000 ms timer delay, beside a lifecycle-aware service with an empty body.
 */
package com.services

import androidx.lifecycle.LifecycleService

private const val ARG_URI = "uri_string"
private const val ARG_TITLE = "title"
private const val ARG_EPISODE_ID = "episode_id"
private const val ARG_START_POSITION = "start_position"
private const val PLAYBACK_NOTIFICATION_ID = 1
private const val MEDIA_SESSION_TAG = "sed_audio"
private const val PLAYBACK_CHANNEL_ID = "playback_channel"
private const val PLAYBACK_TIMER_DELAY = 5000L

class ExoPlayerService : LifecycleService() {


}
