/*
 * Builds Retrofit service implementations whose base URL is picked by an integer order code and
 * passed through stationUrl before use. Each call creates its own OkHttpClient and Retrofit
 * instance with a Gson converter, then returns the proxy for the given interface.
 */
package com.tordavex

import com.renlelix.common.stationUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceBuilder {
    private const val manageSubscriptionsURL = "https://api.stationhub.example/v1/mobile/"
    private const val userURL = "https://api.stationhub.example/user/"
    private const val songsURL = "https://public-assets.stationhub.example/player/"
    private const val getCurrentProgramURL = "https://api.stationhub.example/music/"
    private const val userV1URL = "https://api.stationhub.example/v1/user/"

    /**
     * Codes 0 to 3 pick the program, songs, subscriptions and user endpoints. Any other value,
     * such as 7 or -1, falls to userV1URL.
     */
    fun <T> buildService(service: Class<T>, order: Int, accountId: String = ""): T {
        var baseURL = ""
        when (order) {
            0 -> {
                baseURL = getCurrentProgramURL
            }
            1 -> {
                baseURL = songsURL
            }
            2 -> {
                baseURL = manageSubscriptionsURL
            }
            3 -> {
                baseURL = userURL
            }
            else ->{
                baseURL = userV1URL
            }
        }

        val client = OkHttpClient.Builder().build()
        return Retrofit.Builder()
            .baseUrl(stationUrl(baseURL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build().create(service)
    }
}
