/*
 * Builds three Retrofit clients and an ApiService proxy on each. The scalars converter returns
 * response bodies as plain strings, matching ApiService's Call<String> results. Top-level
 * properties are initialized once, when the ApiClient file class loads.
 */
@file:JvmName("ApiClient")

package app.core

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

var primaryRetrofit =
    Retrofit
        .Builder()
        .baseUrl(ApiEndpoints.primaryBaseUrl())
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()

/**
 * Reassigning primaryRetrofit later does not rebuild this service.
 */
var primaryService: ApiService = primaryRetrofit.create(ApiService::class.java)

var backupRetrofit =
    Retrofit
        .Builder()
        .baseUrl(ApiEndpoints.primaryBaseUrl())
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()
var secondaryRetrofit =
    Retrofit
        .Builder()
        .baseUrl(ApiEndpoints.secondaryBaseUrl())
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()
var secondaryService: ApiService = secondaryRetrofit.create(ApiService::class.java)

var backupService: ApiService = backupRetrofit.create(ApiService::class.java)
