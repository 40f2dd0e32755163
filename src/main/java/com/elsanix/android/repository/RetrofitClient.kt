/*
 * Builds one shared Retrofit instance lazily and hands out RetrofitApi proxies from it. On its
 * first call, getInstance creates the lenient Gson, the OkHttp client and Retrofit, and caches
 * them in companion fields. Later calls reuse that same client, and createService is the only
 * public entry point.
 */
package com.elsanix.android.repository

import com.elsanix.android.utils.Constants
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitClient {
    companion object{
        private var newInstance: Retrofit? = null

        private fun getInstance(): Retrofit {

            if (newInstance == null) {

                // Lenient mode lets Gson accept slightly malformed JSON from the server.
                val gson = GsonBuilder()
                    .setLenient()
                    .create()

                // Requests carry credentials and the session token, so nothing is logged
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.NONE

                // Connects and reads may each take up to a minute, and writes up to two minutes,
                // before they fail.
                client = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .build()

                newInstance = Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .client(client!!)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            }
            return newInstance!!
        }

        fun createService(): RetrofitApi {
            // Each call returns a new proxy, but every proxy shares the one cached Retrofit and
            // OkHttp client.
            return getInstance().create(RetrofitApi::class.java)
        }

        private var client: OkHttpClient? = null
    }
}
