package stubs.server

import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections
import java.util.WeakHashMap

/**
 * The live streams and their actions:
 *   /streams/{call}                 the stream of the station whose stream link it is: a tone (WAV)
 *   POST /api/v1/music/streamAction  playerID, accountID, action: skip_next, skip_previous, skip_forward30 or
 *                                    skip_back30 on a station whose data has that skip link; next and previous move
 *                                    the player's current song (see [songShift]); song_like and song_dislike
 *                                    are votes on a song (see [songVote])
 */
fun streams(server: StationServer, request: Request): Reply? = when {
    request.path.size == 2 && request.path[0] == "streams" -> stream(server, request.path[1])
    request.path == listOf("api", "v1", "music", "streamAction") && request.params["action"] in SKIPS -> streamAction(server, request)
    request.path == listOf("api", "v1", "music", "streamAction") && request.params["action"] in VOTES -> songVote(server, request)
    else -> null
}

private val SKIPS = listOf("skip_next", "skip_previous", "skip_forward30", "skip_back30")

/** Votes on a song, taken in Songs.kt */
private val VOTES = listOf("song_like", "song_dislike")

/** The skips a server took, per player id, in order */
private val skips: MutableMap<StationServer, MutableMap<String, MutableList<String>>> = Collections.synchronizedMap(WeakHashMap())

/** The stream actions the server took for [playerId], in order */
fun skipsOf(server: StationServer, playerId: String): List<String> = synchronized(skips) { skips[server]?.get(playerId)?.toList().orEmpty() }

/** How many songs the skips moved the player's current song: +1 a skip_next, -1 a skip_previous */
fun songShift(server: StationServer, playerId: String): Int =
    skipsOf(server, playerId).sumOf { if (it == "skip_next") 1 else if (it == "skip_previous") -1 else 0 }

/** The stations of every account: (account, station) */
private fun stations(server: StationServer) = File(server.dataDir, "accounts").listFiles().orEmpty().sorted()
    .filter { File(it, "stations.json").isFile }
    .flatMap { dir -> JsonParser.parseString(File(dir, "stations.json").readText()).asJsonArray.map { dir.name to it.asJsonObject } }

private fun stream(server: StationServer, call: String): Reply? {
    val (_, station) = stations(server).firstOrNull { it.second.get("stream")?.asString == "/streams/$call" } ?: return null
    return Reply(200, "audio/wav", tone(440.0 + station.get("id").asInt % 100 * 10))
}

private fun streamAction(server: StationServer, request: Request): Reply {
    val action = request.params.getValue("action")
    val playerId = request.params["playerID"].orEmpty()
    val station = stations(server).firstOrNull { (account, it) -> account == request.params["accountID"] && it.get("id").asString == playerId }?.second
        ?: return Reply.json(mapOf("status" to "error", "code" to "404", "msg" to "no player $playerId"), 404)
    if (station.get(action)?.asString.isNullOrEmpty()) {
        return Reply.json(mapOf("status" to "error", "code" to "400", "msg" to "$action is not allowed on player $playerId"), 400)
    }
    // Requests come on several threads at once: each takes the lists whole
    synchronized(skips) { skips.getOrPut(server) { mutableMapOf() }.getOrPut(playerId) { mutableListOf() } += action }
    return Reply.json(mapOf("status" to "success", "code" to "200", "msg" to "ok", "data" to mapOf("song_id" to "", "action" to action)))
}

/** [seconds] of a sine tone as 4 kHz 8-bit mono PCM in a WAV file: long enough to stand for a live stream */
private fun tone(frequency: Double, seconds: Int = 1200): ByteArray {
    val rate = 4000
    val samples = rate * seconds
    val out = ByteArrayOutputStream(44 + samples)
    fun int(value: Int, bytes: Int) = repeat(bytes) { out.write(value shr (8 * it) and 0xff) }
    out.write("RIFF".toByteArray()); int(36 + samples, 4); out.write("WAVE".toByteArray())
    out.write("fmt ".toByteArray()); int(16, 4); int(1, 2); int(1, 2); int(rate, 4); int(rate, 4); int(1, 2); int(8, 2)
    out.write("data".toByteArray()); int(samples, 4)
    for (i in 0 until samples) out.write(128 + (Math.sin(2 * Math.PI * frequency * i / rate) * 40).toInt())
    return out.toByteArray()
}
