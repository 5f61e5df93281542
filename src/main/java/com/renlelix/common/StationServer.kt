package com.renlelix.common

/**
 * The station servers the app calls, each under its own path on one replacement server.
 * A sub-domain in front of a host (the account's CMS) becomes the path segment after the prefix.
 */
private val stationHosts = listOf(
    "cms.socastsrm.com" to "cms",
    "cms.streamhost.example" to "cms",
    "api.station-platform.example" to "api",
    "api.stationhub.example" to "api",
    "static.example" to "assets",
    "public-assets.stationhub.example" to "assets",
    "song-api.partner.example" to "webhook",
    "api.radio.example" to "radio",
)

/**
 * function -> stationUrl
 * desc -> With the JVM property `station.server` set (e.g. http://127.0.0.1:8080), points a station url at that
 * server: https://demo.cms.socastsrm.com/wp-json/... becomes http://127.0.0.1:8080/cms/demo/wp-json/...
 * Unset, or for any other host, the url stays as written.
 */
fun stationUrl(url: String): String {
    val server = System.getProperty("station.server")?.trimEnd('/')
    if (server.isNullOrEmpty()) return url
    val match = Regex("^https?://([^/:]+)(:\\d+)?(.*)$").find(url) ?: return url
    val (host, _, path) = match.destructured
    for ((name, prefix) in stationHosts) {
        if (host == name) return "$server/$prefix$path"
        if (host.endsWith(".$name")) return "$server/$prefix/${host.removeSuffix(".$name")}$path"
    }
    return url
}
