package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.WeakHashMap

/**
 * The songs the stations play, from accounts/{account}/songs.json: the station's time zone, the artists (bio, photo,
 * events) and each player's playlist (songs with a length in seconds and the other listeners' up and down votes; the
 * lists carry the listener's own vote as votedbyme; the app adds the listener's like to the count itself).
 *   GET /assets/player/lp_{account}_{player}.js  the player's play log, newest first: the song on air, then the ones
 *                                                before it (at most one of each)
 *   GET /assets/player/np_{account}_{player}.js  the song on air, as a list of one
 *   GET /radio/music/songDetails?accountID&songID  the song's artist: bio, photo, upcoming events
 *   POST /api/v1/music/streamAction  song_like / song_dislike (routed from streams): the voter's vote on the song
 *                                    (songID, else the song on air); a new vote replaces the voter's earlier one
 * {account} is the account's folder name or its id. Each player plays its playlist round from the station's
 * midnight, song after song for their lengths; its skips (see [songShift]) move the song on air.
 */
fun songs(server: StationServer, request: Request): Reply? {
    val path = request.path
    if (request.method == "GET" && path.size == 3 && path[0] == "assets" && path[1] == "player") {
        val match = Regex("(lp|np)_(.+)_([^_]+)\\.js").matchEntire(path[2]) ?: return null
        val (list, account, player) = match.destructured
        val log = playLog(server, account, player) ?: return null
        return Reply.json(if (list == "np") log.take(1) else log)
    }
    if (request.method == "GET" && path == listOf("radio", "music", "songDetails")) {
        return songDetails(server, request)
    }
    return null
}

/** The votes a server took: song id to the voter's vote, 2 a like, 1 a dislike */
private val votes: MutableMap<StationServer, MutableMap<String, Int>> = Collections.synchronizedMap(WeakHashMap())

/** The voter's vote on [songId]: 2 liked, 1 disliked, 0 none */
fun voteOf(server: StationServer, songId: String): Int = votes[server]?.get(songId) ?: 0

private fun accountDir(server: StationServer, account: String?): File? =
    File(server.dataDir, "accounts").listFiles().orEmpty().firstOrNull { dir ->
        val record = File(dir, "account.json")
        record.isFile && (dir.name == account || JsonParser.parseString(record.readText()).asJsonObject.get("id").asString == account)
    }

private fun songData(dir: File): JsonObject? =
    File(dir, "songs.json").takeIf { it.isFile }?.let { JsonParser.parseString(it.readText()).asJsonObject }

/** The play log of [player] of [account], the song on air first, as the app's SongData; null for no such player */
fun playLog(server: StationServer, account: String, player: String): List<JsonObject>? {
    val dir = accountDir(server, account) ?: return null
    val data = songData(dir) ?: return null
    val playlist = data.getAsJsonObject("players").getAsJsonArray(player)?.map { it.asJsonObject } ?: return null
    if (playlist.isEmpty()) return emptyList()
    val zone = ZoneId.of(data.str("time_zone"))
    val now = ZonedDateTime.now(zone)
    val round = playlist.sumOf { it.get("length").asLong }
    // The song the round is at by the clock, and when it started
    var into = (now.toEpochSecond() - now.toLocalDate().atStartOfDay(zone).toEpochSecond()) % round
    var index = 0
    while (into >= playlist[index].get("length").asLong) { into -= playlist[index].get("length").asLong; index++ }
    var started = now.toEpochSecond() - into
    index = Math.floorMod(index + songShift(server, player), playlist.size)

    val artists = data.getAsJsonArray("artists").map { it.asJsonObject }.associateBy { it.str("id") }
    val clock = DateTimeFormatter.ofPattern("h:mm a")
    return (0 until minOf(playlist.size, 10)).map { back ->
        val song = playlist[Math.floorMod(index - back, playlist.size)]
        if (back > 0) started -= song.get("length").asLong
        val vote = voteOf(server, song.str("id"))
        val image = link(server, dir, song.str("image"))
        val minutes = (now.toEpochSecond() - started) / 60
        JsonObject().apply {
            addProperty("artist_id", song.str("artist"))
            addProperty("artist_name", artists[song.str("artist")]?.str("name").orEmpty())
            addProperty("itunes_img", image)
            addProperty("song_id", song.str("id"))
            addProperty("song_name", song.str("title"))
            addProperty("itunes_url", "")
            addProperty("image", image)
            addProperty("last_played", started.toDouble())
            addProperty("time_ago", if (minutes < 1) "now" else "$minutes min ago")
            addProperty("locale_time", Instant.ofEpochSecond(started).atZone(zone).format(clock))
            addProperty("upvotes", song.get("upvotes").asInt)
            addProperty("downvotes", song.get("downvotes").asInt)
            addProperty("votedbyme", vote)
        }
    }
}

/** song_like or song_dislike on the player's song: the vote replaces the voter's earlier one */
fun songVote(server: StationServer, request: Request): Reply {
    val action = request.params.getValue("action")
    val player = request.params["playerID"].orEmpty()
    val log = playLog(server, request.params["accountID"].orEmpty(), player)
        ?: return Reply.json(mapOf("status" to "error", "code" to "404", "msg" to "no songs on player $player"), 404)
    val songId = request.params["songID"].orEmpty().ifEmpty { log.firstOrNull()?.str("song_id").orEmpty() }
    if (log.none { it.str("song_id") == songId }) {
        return Reply.json(mapOf("status" to "error", "code" to "404", "msg" to "no song $songId on player $player"), 404)
    }
    synchronized(votes) { votes.getOrPut(server) { Collections.synchronizedMap(mutableMapOf()) }[songId] = if (action == "song_like") 2 else 1 }
    return Reply.json(mapOf("status" to "success", "code" to "200", "msg" to "ok", "data" to mapOf("song_id" to songId, "action" to action)))
}

private fun songDetails(server: StationServer, request: Request): Reply {
    val songId = request.params["songID"].orEmpty()
    val dir = accountDir(server, request.params["accountID"])
    val data = dir?.let(::songData)
    val song = data?.getAsJsonObject("players")?.entrySet()?.flatMap { it.value.asJsonArray.map(JsonElement::getAsJsonObject) }
        ?.firstOrNull { it.str("id") == songId }
    val artist = data?.getAsJsonArray("artists")?.map { it.asJsonObject }?.firstOrNull { it.str("id") == song?.str("artist") }
    if (dir == null || song == null || artist == null) {
        return Reply.json(mapOf("status" to "error", "code" to "404", "msg" to "no song $songId"), 404)
    }
    val events = JsonArray()
    for (event in artist.getAsJsonArray("events").map { it.asJsonObject }) {
        events.add(JsonObject().apply {
            addProperty("event_id", event.str("id"))
            addProperty("title", event.str("title"))
            addProperty("start_date", event.str("start"))
            addProperty("end_date", event.str("end"))
            addProperty("location", event.str("location"))
            addProperty("description", event.str("description"))
            addProperty("image", link(server, dir, event.str("image"), request.server))
        })
    }
    return Reply.json(JsonObject().apply {
        addProperty("status", "success")
        add("data", JsonObject().apply {
            addProperty("artist_bio", artist.str("bio"))
            addProperty("artist_id", artist.str("id"))
            addProperty("artist_name", artist.str("name"))
            add("events", events)
            addProperty("photo", link(server, dir, artist.str("photo"), request.server))
            addProperty("song_id", song.str("id"))
            addProperty("song_name", song.str("title"))
        })
    })
}

/** A data link: "files/x.png" is the account's public file, "/x" the server's, http(s) links as written */
private fun link(server: StationServer, dir: File, value: String, base: String = server.url) = when {
    value.isEmpty() || value.startsWith("http://") || value.startsWith("https://") -> value
    value.startsWith("/") -> base + value
    else -> "$base/cms/${dir.name}/$value"
}

private fun JsonObject.str(name: String): String =
    get(name)?.takeUnless(JsonElement::isJsonNull)?.asString ?: ""
