/*
 * Sends a click event for the controller's current ad. If sending throws, the failure goes both to
 * a registered controller and to SdkEvents, with unresolved hosts mapped to NoConnection and
 * everything else to Unknown.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.base.logging.SdkEvents
import com.zentedor.base.util.substringBetween
import com.zentedor.common.network.NetworkError
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sends the click event; on failure the controller registered under [hash] is notified on the main thread.
internal suspend inline fun runReportClickEvent(hash: Int, callbackHash: Int, adController: AdController) {
    try {
        RequestManager.processor.reportClickEvent(
            RequestFactory.createEventRequest(
                adController.adUnit,
                adController.currentAdId!!
            ),
            RequestManager.createAdEventCallback(callbackHash, "click")
        )
    } catch (t: Throwable) {
        when (t) {
            is UnknownHostException -> {
                // Looks up the controller by hash instead of using the parameter; if none is
                // registered, only the SdkEvents report runs.
                RequestManager.adControllersMap[hash]?.let { adController ->
                    withContext(Dispatchers.Main) {
                        adController.onError(NetworkError.NoConnection)
                    }
                }
                SdkEvents.UnableToConnect(t.message?.substringBetween('"'))
            }
            else -> {
                RequestManager.adControllersMap[hash]?.let { adController ->
                    withContext(Dispatchers.Main) {
                        adController.onError(NetworkError.Unknown)
                    }
                }
                SdkEvents.HandleException(t)
            }
        }
    }
}
