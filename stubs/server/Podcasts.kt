package stubs.server

import java.io.File

/**
 * The podcast host: /podcasts/{feed}.xml the RSS feeds of the data's podcasts folder, with their links written
 * "/podcasts/..." made absolute on the address the client called, and the files under /podcasts/audio and /podcasts/images,
 * the episodes' enclosures and artwork.
 */
fun podcasts(server: StationServer, request: Request): Reply? {
    if (request.path.first() != "podcasts" || request.path.size < 2) return null
    val root = File(server.dataDir, "podcasts")
    val file = File(root, request.path.drop(1).joinToString("/"))
    if (!file.isFile || !file.canonicalPath.startsWith(root.canonicalPath + File.separator)) return null
    return when (file.extension) {
        "xml" -> Reply(200, "application/rss+xml; charset=utf-8",
            file.readText().replace(Regex("(href=\"|url=\"|<url>)/podcasts/"), "$1${request.server}/podcasts/").toByteArray())
        "wav" -> Reply(200, "audio/wav", file.readBytes())
        "png" -> Reply(200, "image/png", file.readBytes())
        else -> null
    }
}
