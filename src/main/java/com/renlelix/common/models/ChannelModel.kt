/*
 * Feed channel model filled by JSON mapping. Gson reads the SerializedName keys, and Jackson skips
 * unknown keys, so extra feed fields don't break parsing. Fields keep their defaults when a key is
 * absent. The nested ImageModel and the list of ItemModel entries carry the image and the
 * episodes.
 */
package com.renlelix.common.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class ChannelModel {
    @SerializedName("image")
    var image: ImageModel? = null

    /**
     * Gson has to parse the date text into a Date with its configured format, or parsing fails.
     */
    @SerializedName("pubDate")
    var pubDate: Date? = null

    @SerializedName("title")
    var title: String = ""

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("link")
    var link: String = ""

    @SerializedName("language")
    var language: String = ""

    @SerializedName("generator")
    var generator: String = ""

    @SerializedName("lastBuildDate")
    var lastBuildDate: String = ""

    @SerializedName("copyright")
    var copyright: String = ""

    @SerializedName("subtitle")
    var subtitle: String? = ""

    /**
     * Hyphenated feed keys can only reach these fields through SerializedName.
     */
    @SerializedName("banner-image")
    var bannerImage: String = ""

    @SerializedName("explicit")
    var explicit: String = ""

    /**
     * Without an annotation, Gson matches the key "categoryType" exactly.
     */
    var categoryType: String? = ""

    @SerializedName("type")
    var type: String = ""

    /**
     * Holds the namespaced key with its colon, unlike the plain keys.
     */
    @SerializedName("itunes:author")
    var author: String = ""

    @SerializedName("summary")
    var summary: String? = ""

    @SerializedName("new-feed-url")
    var newFeedUrl: String = ""

    @SerializedName("keywords")
    var keywords: String = ""

    /**
     * It starts empty, but a JSON null or a set from code can still make it null.
     */
    @SerializedName("item")
    var items: ArrayList<ItemModel>? = ArrayList()
}
