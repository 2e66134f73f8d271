package com.zentedor.base.network

import com.zentedor.base.network.model.AdEventRequest
import com.zentedor.base.network.model.AdEventResponse
import com.zentedor.base.network.model.AdRequest
import com.zentedor.base.network.model.AdResponse
import com.zentedor.base.network.model.LogRequest

/**
 * Expose an interface to process Ad requests from the client.
 */
interface RequestProcessor {

    /**
     * Sends an ad request.
     */
    suspend fun requestAd(adRequest: AdRequest, callback: ResultCallback<AdResponse>)

    /**
     * Reports the impression event.
     */
    suspend fun reportImpressionEvent(adEventRequest: AdEventRequest, callback: ResultCallback<AdEventResponse>)

    /**
     * Reports the view event.
     */
    suspend fun reportViewEvent(adEventRequest: AdEventRequest, callback: ResultCallback<AdEventResponse>)

    /**
     * Reports the click event.
     */
    suspend fun reportClickEvent(adEventRequest: AdEventRequest, callback: ResultCallback<AdEventResponse>)

    /**
     * Reports analytical log data.
     */
    suspend fun reportLog(logRequest: LogRequest, callback: ResultCallback<Unit>)
}
