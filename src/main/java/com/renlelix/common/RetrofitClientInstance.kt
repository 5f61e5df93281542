package com.renlelix.common

import com.renlelix.common.enums.Urls
import com.renlelix.common.interfaces.APIInterface
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val client = OkHttpClient.Builder().build()

/**
 * Builds the API client for one of the fixed endpoints
 * @param urls the endpoint whose path is the base url
 */
fun RetrofitClientInstance(urls: Urls): APIInterface = RetrofitMainClientInstance(urls.getPath())

/**
 * Builds the API client for any base url (e.g. the account's settings url)
 * @param baseUrl the base url, ending with '/'
 */
fun RetrofitMainClientInstance(baseUrl: String): APIInterface =
    Retrofit.Builder()
        .baseUrl(stationUrl(baseUrl))
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(APIInterface::class.java)
