/*
 * Declares two GET endpoints that each send appName as a query parameter and return raw string
 * bodies.
 */
package app.core

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("isShowAds")
    fun fetchAdsVisibility(
        @Query("appName") appName: String,
    ): Call<String>

    @GET("GetNewestAPKVersionNumber")
    fun fetchLatestApkVersion(
        @Query("appName") appName: String,
    ): Call<String>
}
