/*
 * One podcast feed's name and URL, read from the keys podcasts_feed_name and podcasts_feed_url.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PodcastsFeeds(
    @SerializedName("podcasts_feed_name")
    val podcastsFeedName: String,
    @SerializedName("podcasts_feed_url")
    val podcastsFeedUrl: String
)
