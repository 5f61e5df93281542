package stubs.server

import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap

/**
 * The push subscriptions API (api.stationhub.example/v1/mobile/manageSubscriptions, under /api), a stand-in for the
 * push service's platform endpoints and topics, kept in memory per server. One POST, its `action` naming the call:
 *   createPlatformEndpoint (platformApplicationArn, pushID)       the device's endpoint: data.endpoint_arn (the same for
 *                                                                  the same token), enabled
 *   getEndpointAttributes (endpointArn)                           data.enabled ("true"/"false"), token, custom_user_data
 *   setEndpointAttributes (endpointArn, pushID, enabled)          a new token and enabled flag for the endpoint
 *   endpointSubscribe (protocol=application, topicArn, endpoint)  subscribes the endpoint to the topic:
 *                                                                  data.subscription_arn (the same when subscribed)
 *   endpointUnsubscribe (subscriptionArn)                         ends the subscription
 * Unknown endpoints, topics' subscriptions and missing parameters are answered status "error", 404 or 400.
 */
fun subscriptions(server: StationServer, request: Request): Reply? {
    if (request.path != listOf("api", "v1", "mobile", "manageSubscriptions") || request.method != "POST") return null
    val push = server.subscriptions
    val params = request.params
    fun param(name: String) = params[name]?.takeIf { it.isNotBlank() }
    return synchronized(push) {
        when (params["action"]) {
            "createPlatformEndpoint" -> {
                val application = param("platformApplicationArn") ?: return missing("platformApplicationArn")
                val token = param("pushID") ?: return missing("pushID")
                ok(push.endpoint(application, token).let { mapOf("endpoint_arn" to it.arn, "request_id" to requestId()) })
            }
            "getEndpointAttributes" -> {
                val endpoint = push.endpoints[param("endpointArn")] ?: return unknown("endpoint")
                ok(mapOf("custom_user_data" to "", "enabled" to endpoint.enabled.toString(), "token" to endpoint.token,
                    "request_id" to requestId()))
            }
            "setEndpointAttributes" -> {
                val endpoint = push.endpoints[param("endpointArn")] ?: return unknown("endpoint")
                param("pushID")?.let { endpoint.token = it }
                param("enabled")?.let { endpoint.enabled = it == "true" }
                ok(mapOf("custom_user_data" to "", "enabled" to endpoint.enabled.toString(), "token" to endpoint.token,
                    "request_id" to requestId()))
            }
            "endpointSubscribe" -> {
                val topic = param("topicArn") ?: return missing("topicArn")
                if (params["protocol"] != "application") return Reply.json(error("protocol must be application"), 400)
                val endpoint = push.endpoints[param("endpoint")] ?: return unknown("endpoint")
                val arn = endpoint.topics.getOrPut(topic) { "$topic:${UUID.randomUUID()}" }
                ok(mapOf("subscription_arn" to arn, "request_id" to requestId()))
            }
            "endpointUnsubscribe" -> {
                val arn = param("subscriptionArn") ?: return missing("subscriptionArn")
                val endpoint = push.endpoints.values.firstOrNull { arn in it.topics.values } ?: return unknown("subscription")
                endpoint.topics.values.remove(arn)
                ok("unsubscribed")
            }
            else -> Reply.json(error("unknown action"), 400)
        }
    }
}

/** The platform endpoints of the server's devices, by endpoint ARN */
class Subscriptions {
    /** A device's endpoint: its push token, whether it is enabled, and its topics' subscription ARNs by topic ARN */
    class Endpoint(val arn: String, var token: String, var enabled: Boolean = true) {
        val topics: MutableMap<String, String> = LinkedHashMap()
    }

    val endpoints: MutableMap<String, Endpoint> = LinkedHashMap()

    /** The endpoint of [token] in [application], created on first use */
    fun endpoint(application: String, token: String): Endpoint =
        endpoints.values.firstOrNull { it.token == token && it.arn.startsWith("$application/") }
            ?: Endpoint("$application/${UUID.randomUUID()}", token).also { endpoints[it.arn] = it }
}

private fun ok(data: Any) = Reply.json(mapOf("status" to "success", "message" to "", "data" to data))

private fun error(message: String) = mapOf("status" to "error", "message" to message)

private fun missing(name: String) = Reply.json(error("$name is required"), 400)

private fun unknown(what: String) = Reply.json(error("unknown $what"), 404)

private fun requestId() = UUID.randomUUID().toString()

private val subscriptionsOfServers: MutableMap<StationServer, Subscriptions> = Collections.synchronizedMap(WeakHashMap())

/** The server's push endpoints and subscriptions */
val StationServer.subscriptions: Subscriptions
    get() = synchronized(subscriptionsOfServers) { subscriptionsOfServers.getOrPut(this) { Subscriptions() } }
