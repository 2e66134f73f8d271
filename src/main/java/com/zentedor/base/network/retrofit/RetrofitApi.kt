/*
 * Declares the ad-serving HTTP endpoints for Retrofit to implement. Each suspend function POSTs
 * its body to a path relative to the base URL. It returns the raw Response rather than the parsed
 * body, so callers can check the status code themselves.
 */
package com.zentedor.base.network.retrofit

import com.zentedor.base.network.model.AdEventRequest
import com.zentedor.base.network.model.AdEventResponse
import com.zentedor.base.network.model.AdRequest
import com.zentedor.base.network.model.AdResponse
import com.zentedor.base.network.model.LogRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitApi {
    @POST("ad/req")
    suspend fun requestAd(@Body adRequest: AdRequest): Response<AdResponse>

    /**
     * The impression, view and click endpoints share one request and response type and differ only
     * in path.
     */
    @POST("ad/event/imp")
    suspend fun reportImpressionEvent(@Body adEventRequest: AdEventRequest): Response<AdEventResponse>

    @POST("ad/event/view")
    suspend fun reportViewEvent(@Body adEventRequest: AdEventRequest): Response<AdEventResponse>

    @POST("ad/event/click")
    suspend fun reportClickEvent(@Body adEventRequest: AdEventRequest): Response<AdEventResponse>

    /**
     * Response<Unit> means no reply body is parsed; only the status code and message matter.
     */
    @POST("ad/client/log")
    suspend fun reportLog(@Body logRequest: LogRequest):Response<Unit>

}
