/*
 * Lazily builds one shared Retrofit client and exposes a NewApiInterface implementation created
 * from it, so the first read of api builds both.
 */
package com.ixritix

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.renlelix.common.interfaces.NewApiInterface
import com.renlelix.common.stationUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInstance {
    companion object {

        /**
         * Built once on first access and then reused; Gson converts bodies, and the coroutine
         * adapter lets interface methods return Deferred.
         */
        private val retrofit by lazy {
            val client = OkHttpClient.Builder().build()

            Retrofit.Builder()
                .baseUrl(stationUrl("https://api.radio.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(client)
                .build()
        }


        /**
         * Reading api is what first forces retrofit to be built.
         */
        val api : NewApiInterface by lazy {
            retrofit.create(NewApiInterface::class.java)
        }
    }
}
