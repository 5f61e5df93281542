/*
 * Wraps the podcast feed list, which Gson reads from the JSON key podcasts_feeds.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PodcastSettings(
    @SerializedName("podcasts_feeds")
    val podcastsFeeds: List<PodcastsFeeds>
)
