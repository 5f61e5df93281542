package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The program on air: GET music/currentProgram?accountID={id}, on the API host (/api/music/currentProgram) and,
 * for clients that call the absolute path, at the server's root (/music/currentProgram).
 * The account's schedule is accounts/{account}/programs.json: the station's time zone and its programs, each with
 * a start and an end ("HH:mm", an end at or before the start runs past midnight). The program whose slot holds the
 * station's time of day is answered; with nothing on air, or for an unknown account, the API's error reply (404).
 */
fun programs(server: StationServer, request: Request): Reply? {
    val path = if (request.path.firstOrNull() == "api") request.path.drop(1) else request.path
    if (request.method != "GET" || path != listOf("music", "currentProgram")) return null
    val account = server.dataDir.resolve("accounts").listFiles().orEmpty().firstOrNull {
        val record = File(it, "account.json")
        record.isFile && JsonParser.parseString(record.readText()).asJsonObject.get("id").asString == request.params["accountID"]
    } ?: return noProgram("Unknown account")
    val schedule = File(account, "programs.json").takeIf { it.isFile }?.let { JsonParser.parseString(it.readText()).asJsonObject }
        ?: return noProgram("No program on air")
    val now = ZonedDateTime.now(ZoneId.of(schedule.str("time_zone"))).toLocalTime()
    val program = schedule.getAsJsonArray("programs").map { it.asJsonObject }.firstOrNull {
        val start = LocalTime.parse(it.str("start"))
        val end = LocalTime.parse(it.str("end"))
        if (start < end) now >= start && now < end else now >= start || now < end
    } ?: return noProgram("No program on air")

    fun link(value: String) = when {
        value.isEmpty() || value.startsWith("http://") || value.startsWith("https://") -> value
        value.startsWith("/") -> request.server + value
        else -> "${request.server}/cms/${account.name}/$value"
    }
    return Reply.json(JsonObject().apply {
        addProperty("status", "success")
        add("data", JsonObject().apply {
            addProperty("program_name", program.str("name"))
            addProperty("description", program.str("description"))
            addProperty("program_page_url", link(program.str("page")))
            addProperty("program_header_img", link(program.str("header_image")))
            addProperty("program_button", link(program.str("button_image")))
            addProperty("start_time", program.str("start"))
            addProperty("end_time", program.str("end"))
            addProperty("program_mobile_img", link(program.str("mobile_image")))
        })
    })
}

private fun noProgram(message: String) =
    Reply.json(mapOf("status" to "error", "code" to 404, "msg" to message), 404)

private fun JsonObject.str(name: String): String =
    get(name)?.takeUnless(JsonElement::isJsonNull)?.asString ?: ""
