/*
 * Plain string record in which only title and pubDate must be non-null and only mainImageUrl can
 * be reassigned.
 */
package com.renlelix.common.models

data class Podcast (
        val title: String,
        val pubDate: String,
        val duration: String? ,
        val description: String?,
        val imgUrl: String?,
        var mainImageUrl: String?,
        val podUrl: String?,
        val status: String?)
