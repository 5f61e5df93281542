/*
 * Defines channel style names as string constants and maps a style name to its list of players.
 */
package com.renlelix.common.objects

import com.renlelix.common.models.Players

/**
 * Channel styles and the players listed for each of them.
 */
object ChannelList {

    /**
     * Constants for each corresponding channel.
     */
    const val CHANNEL_STYLE_STREAMS = "Radio"
    const val CHANNEL_STYLE_STREAM_DETAILS = "Radio Details"

    const val CHANNEL_STYLE_PODCASTS = "Podcasts"
    const val CHANNEL_STYLE_PODCAST_EPISODES = "Episodes"
    const val CHANNEL_STYLE_EPISODE_DETAILS = "Episode Details"
    const val CHANNEL_STYLE_ADVERTISEMENT = "Advertisement"

    /**
     * The category is matched by exact, case-sensitive string equality; every branch, unknown
     * names included, returns an empty list.
     */
    fun getChannelsForStyle(category: String): List<Players> = when (category) {
        CHANNEL_STYLE_PODCASTS -> {
            listOf<Players>()
        }
        CHANNEL_STYLE_STREAMS -> {
            listOf<Players>()
        }
        else -> listOf<Players>()
    }

    /**
     * Offers only two styles, radio first; the detail, episode and advertisement names are left
     * out.
     */
    fun getStyles() = listOf(
        CHANNEL_STYLE_STREAMS,
        CHANNEL_STYLE_PODCASTS,
    )
}
