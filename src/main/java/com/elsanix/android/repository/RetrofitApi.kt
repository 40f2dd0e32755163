/*
 * Declares the server endpoints as Retrofit calls that return RxJava Observables. Each method
 * takes its path at call time through @Url, so callers pass the paths held in Constants.
 */
package com.elsanix.android.repository

import com.elsanix.android.models.CategoryResponse
import com.elsanix.android.models.ContentResponse
import com.elsanix.android.models.LoginData
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RetrofitApi {
    /**
     * The Gson converter writes the map to the request body as a flat JSON object.
     */
    @POST
    fun login(@Url url: String, @Body data: Map<String, String>): Observable<LoginData>

    @GET
    fun getCategories(@Url url: String, @Query("token") token: String): Observable<CategoryResponse>

    @GET
    fun getGuide(@Url url: String, @Query("token") token: String): Observable<ContentResponse>

    /**
     * The EPG comes back as a raw ResponseBody rather than a Gson model, so the caller must parse
     * the body itself.
     */
    @GET
    fun getEpg(@Url url: String, @Query("token") token: String): Observable<ResponseBody>
}
