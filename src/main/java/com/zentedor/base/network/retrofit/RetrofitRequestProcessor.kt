/*
 * Implements RequestProcessor by passing each call to a Retrofit-generated RetrofitApi and turning
 * the Response into a ResultCallback call. The client is built once, at construction, with Gson
 * conversion and a RetryingInterceptor. Every method awaits its request and hands the Response to
 * processResult.
 */
package com.zentedor.base.network.retrofit

import com.zentedor.base.BuildConfig
import com.zentedor.base.network.RequestProcessor
import com.zentedor.base.network.ResultCallback
import com.zentedor.base.network.RetryingInterceptor
import com.zentedor.base.network.model.AdEventRequest
import com.zentedor.base.network.model.AdEventResponse
import com.zentedor.base.network.model.AdRequest
import com.zentedor.base.network.model.AdResponse
import com.zentedor.base.network.model.LogRequest
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends the requests to [baseUrl], the build's HOST_URL unless another server is given.
 */
class RetrofitRequestProcessor(baseUrl: String = BuildConfig.HOST_URL): RequestProcessor {

    /**
     * Built once in init and shared by every request method.
     */
    private val api: RetrofitApi

    init{
        // Retrofit rejects a base URL whose path lacks a trailing slash, so a bad URL fails here,
        // at construction.
        api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().apply {
                // Added as an application interceptor, so it wraps every call made through this
                // client.
                interceptors().add(RetryingInterceptor())
            }.build())
            .build()
            .create(RetrofitApi::class.java)
    }

    override suspend fun requestAd(adRequest: AdRequest, callback: ResultCallback<AdResponse>) {
        // Network exceptions from the call are not caught here; they reach the caller, not the
        // callback.
        processResult(api.requestAd(adRequest),callback)
    }

    override suspend fun reportImpressionEvent(
        adEventRequest: AdEventRequest,
        callback: ResultCallback<AdEventResponse>,
    ) {
        processResult(api.reportImpressionEvent(adEventRequest),callback)
    }

    override suspend fun reportViewEvent(
        adEventRequest: AdEventRequest,
        callback: ResultCallback<AdEventResponse>
    ) {
        processResult(api.reportViewEvent(adEventRequest),callback)
    }

    override suspend fun reportClickEvent(
        adEventRequest: AdEventRequest,
        callback: ResultCallback<AdEventResponse>
    ) {
        processResult(api.reportClickEvent(adEventRequest),callback)
    }

    override suspend fun reportLog(
        logRequest: LogRequest,
        callback: ResultCallback<Unit>,
    ) {
        processResult(api.reportLog(logRequest), callback)
    }

    /**
     * For example, a 200 reply calls onSuccess with the parsed body, which may be null, and a 404
     * reply calls onError(404, message).
     */
    suspend fun <T>processResult(result: Response<T>,callback:ResultCallback<T>){
        val code = result.code()
        // A 204 (No Content) reply is reported as an error
        if(result.isSuccessful && code != 204){
            callback.onSuccess(result.body())
        }
        else{
            // The message is the HTTP reason phrase from the response.
            callback.onError(code,result.message())
        }
    }
}
