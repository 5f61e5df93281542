package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * Stand-in for the station servers the app calls, on 127.0.0.1, answering from the files in [dataDir].
 * The app is pointed at it by the JVM property `station.server` (com.renlelix.common.stationUrl), which puts
 * each original host under a path prefix:
 *   /cms/{account}/wp-json/mobile/v4/settings[/]  the account's station configuration (unnamed.MainData)
 *   /cms/{account}/{path}                         the account's public files (logos, nav icons, promo, pages)
 * In the data, a link written "files/x.png" is relative to the account (/cms/{account}/files/x.png),
 * "/x" is relative to the server, and http(s) links are kept as written.
 */
class StationServer(val dataDir: File = File("stubs/server/data")) {

    private var http: HttpServer? = null

    val url: String get() = "http://127.0.0.1:${http!!.address.port}"

    fun start(port: Int = 0): StationServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            // Links in answers use the address the client called
            val server = "http://" + (exchange.requestHeaders.getFirst("Host") ?: url.removePrefix("http://"))
            val path = exchange.requestURI.path.trim('/').split('/')
            val request = Request(server, exchange.requestMethod, path, params(exchange))
            when (path.first()) {
                "cms" -> cms(server, path.drop(1))
                else -> areas.firstNotNullOfOrNull { it(this, request) }
            } ?: Reply(404, "text/plain", "not found: ${exchange.requestURI}".toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, "text/plain", e.toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun cms(server: String, path: List<String>): Reply? {
        val account = path.firstOrNull() ?: return null
        val dir = File(dataDir, "accounts/$account")
        if (!File(dir, "account.json").isFile) return null
        val rest = path.drop(1).joinToString("/")
        return when (rest) {
            "wp-json/mobile/v4/settings" -> Reply(200, "application/json", Gson().toJson(settings(server, account, dir)).toByteArray())
            else -> file(File(dir, "public"), rest)
        }
    }

    /** The station configuration of an account, put together from account, stations, nav, theme and promo files */
    private fun settings(server: String, account: String, dir: File): JsonObject {
        fun link(value: String) = when {
            value.isEmpty() || value.startsWith("http://") || value.startsWith("https://") -> value
            value.startsWith("/") -> server + value
            else -> "$server/cms/$account/$value"
        }
        fun read(name: String) = JsonParser.parseString(File(dir, name).readText())
        val record = read("account.json").asJsonObject
        val promo = read("promo.json").asJsonObject
        val duration = promo.get("duration").asInt

        val players = JsonArray()
        for (station in read("stations.json").asJsonArray.map { it.asJsonObject }) {
            val id = station.get("id").asInt
            val stream = link(station.str("stream"))
            players.add(JsonObject().apply {
                addProperty("id", id)
                addProperty("name", station.str("name"))
                addProperty("call_letters", station.str("call_letters"))
                addProperty("logo", link(station.str("logo")))
                addProperty("logo_app_branding_bar", link(station.str("branding_logo")))
                addProperty("genre", station.str("genre"))
                addProperty("group", station.str("group"))
                add("streams", JsonObject().apply {
                    addProperty("iOS", stream)
                    addProperty("android", stream)
                    for (skip in listOf("skip_next", "skip_previous", "skip_forward30", "skip_back30")) {
                        addProperty(skip, link(station.str(skip)))
                    }
                })
                // Stations with song data: the now-playing file on the public assets server
                if (station.get("now_playing")?.asBoolean == true) {
                    addProperty("np_url", link("/assets/player/np_${account}_$id.js"))
                }
            })
        }

        // Nav items in the order of the file
        val navDraw = JsonArray()
        read("nav.json").asJsonArray.map { it.asJsonObject }.forEachIndexed { index, item ->
            navDraw.add(JsonObject().apply {
                addProperty("order", index + 1)
                addProperty("name", item.str("name"))
                add("icon", JsonObject().apply {
                    addProperty("name", item.str("icon"))
                    addProperty("svg_url", link("files/icons/${item.str("icon")}.svg"))
                    addProperty("vector_url", "")
                })
                addProperty("type", item.str("type"))
                addProperty("url", link(item.str("url")))
            })
        }

        val ads = record.getAsJsonObject("ads")
        val appSettings = JsonObject().apply {
            addProperty("ad_settings_ad_server", ads.str("ad_server"))
            addProperty("ad_settings_google_desc", ads.str("google_desc"))
            addProperty("ad_settings_other_desc", ads.str("other_desc"))
            add("ad_settings_ad_units", JsonObject().apply {
                addProperty("header_ad", ads.str("header_ad"))
                addProperty("radio_pre-roll", link(ads.str("radio_preroll")))
            })
            addProperty("app_bar_bar_logo", link(record.str("app_bar_logo")))
            for ((name, on) in record.getAsJsonObject("features").entrySet()) {
                addProperty("features_$name", if (on.asBoolean) "enabled" else "disabled")
            }
            addProperty("features_promo_screen_image", if (duration > 0) "enabled" else "disabled")
            addProperty("features_screen_duration", duration)
            for ((name, value) in read("theme.json").asJsonObject.entrySet()) {
                require(!name.endsWith("_color") || value.asString.matches(Regex("#[0-9A-Fa-f]{6}"))) {
                    "theme.json: $name must be #RRGGBB"
                }
                add(name, value)
            }
            add("nav_draw", navDraw)
        }

        val feeds = JsonArray()
        for (feed in record.getAsJsonArray("podcasts").map { it.asJsonObject }) {
            feeds.add(JsonObject().apply {
                addProperty("podcasts_feed_name", feed.str("name"))
                addProperty("podcasts_feed_url", link(feed.str("feed")))
            })
        }

        val legal = record.getAsJsonObject("legal")
        return JsonObject().apply {
            addProperty("id", record.get("id").asInt)
            addProperty("name", record.str("name"))
            addProperty("logo", link(record.str("logo")))
            addProperty("website_name", link(record.str("website")).substringAfter("://"))
            add("players", players)
            add("app_settings", appSettings)
            add("podcast_settings", JsonObject().apply { add("podcasts_feeds", feeds) })
            add("notifications", record.get("notifications"))
            add("legal", JsonObject().apply {
                addProperty("terms", link(legal.str("terms")))
                addProperty("privacy", link(legal.str("privacy")))
                addProperty("signup_footer", legal.str("signup_footer"))
            })
            add("splash_image", JsonObject().apply {
                addProperty("image", link(promo.str("image")))
                addProperty("bg_color", promo.str("bg_color"))
                addProperty("duration", duration)
            })
        }
    }

    /** A public file; "site/news" (or "site/news/") is also served from site/news.html */
    private fun file(root: File, path: String): Reply? {
        val found = listOf(File(root, path), File(root, "$path.html")).firstOrNull { it.isFile } ?: return null
        if (!found.canonicalPath.startsWith(root.canonicalPath + File.separator)) return null
        val type = when (found.extension) {
            "png" -> "image/png"
            "svg" -> "image/svg+xml"
            "html" -> "text/html; charset=utf-8"
            else -> "application/octet-stream"
        }
        return Reply(200, type, found.readBytes())
    }

    /** The query's and the body's parameters: url-encoded forms and the text parts of multipart forms */
    private fun params(exchange: HttpExchange): Map<String, String> {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val pairs = (exchange.requestURI.rawQuery.orEmpty().split('&') +
            if (type.startsWith("application/x-www-form-urlencoded")) body.split('&') else emptyList())
            .filter { '=' in it }
            .map { it.substringBefore('=').decode() to it.substringAfter('=').decode() }
        val parts = Regex("name=\"([^\"]+)\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
            .takeIf { type.startsWith("multipart/") }?.findAll(body)?.map { it.groupValues[1] to it.groupValues[2] }.orEmpty()
        return (pairs + parts).toMap()
    }

    private fun String.decode() = java.net.URLDecoder.decode(this, "UTF-8")

    private fun JsonObject.str(name: String): String =
        get(name)?.takeUnless(JsonElement::isJsonNull)?.asString ?: ""
}

/** An answer: status, content type and body */
class Reply(val status: Int, val type: String, val body: ByteArray) {
    companion object {
        fun json(value: Any, status: Int = 200) = Reply(status, "application/json", Gson().toJson(value).toByteArray())
    }
}

/** A request: the address the client called, the method, the path's segments and the query's and form's parameters */
class Request(val server: String, val method: String, val path: List<String>, val params: Map<String, String>)

/**
 * The server's areas past the CMS, each in its own file: a request an area does not serve gives null.
 * (The app's other hosts are under /api, /assets, /webhook and /radio; see com.renlelix.common.stationUrl.)
 */
private val areas: List<(StationServer, Request) -> Reply?> = listOf(::podcasts, ::users, ::programs, ::streams, ::subscriptions, ::songs)

/** Serves until killed: args [port [dataDir]]; prints the server's url */
fun main(args: Array<String>) {
    val server = StationServer(File(args.getOrElse(1) { "stubs/server/data" }))
        .start(args.getOrNull(0)?.toInt() ?: 0)
    println(server.url)
}
