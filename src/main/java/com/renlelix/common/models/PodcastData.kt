/*
 * Bundles a title, publication date, optional category and image, and a reassignable nullable list
 * of Podcast items.
 */
package com.renlelix.common.models

import java.util.ArrayList

data class PodcastData(val title: String, val category: String?, val pubDate: String, val imageUrl: String?, var pods: ArrayList<Podcast>?)
