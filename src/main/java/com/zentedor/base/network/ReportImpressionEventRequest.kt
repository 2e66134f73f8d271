/*
 * Sends an impression event for the controller's current ad through RequestManager's processor,
 * with the response handled by an ad event callback keyed by callbackHash and tagged "impression".
 * Any throwable from building or sending the request is caught here and never propagates. A host
 * lookup failure is reported as NoConnection and anything else as Unknown, both on the main
 * dispatcher to the controller registered under hash, and then logged through SdkEvents.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.base.logging.SdkEvents
import com.zentedor.base.util.substringBetween
import com.zentedor.common.network.NetworkError
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Errors go to the controller registered under hash, not to adController; callbackHash names the
 * controller that the impression callback loads again on a 401.
 */
internal class ReportImpressionEventRequest(
    private val hash: Int,
    private val callbackHash: Int,
    private val adController: AdController
) {

    suspend operator fun invoke() {
        try {
            // The request is built from adUnit and currentAdId; a null currentAdId throws here and
            // lands in the Unknown branch below.
            RequestManager.processor.reportImpressionEvent(
                RequestFactory.createEventRequest(
                    adController.adUnit,
                    adController.currentAdId!!
                ),
                RequestManager.createAdEventCallback(
                    callbackHash,
                    "impression"
                )
            )
        } catch (t: Throwable) {
            // The controller is notified before the event is logged; if nothing is registered
            // under hash, the failure is only logged.
            when(t) {
                is UnknownHostException -> {
                    // Report the error on the registered controller, if any, before logging
                    RequestManager.adControllersMap[hash]?.let { controller ->
                        withContext(Dispatchers.Main) {
                            controller.onError(NetworkError.NoConnection)
                        }
                    }
                    // Logs the exception message as narrowed by substringBetween('"'); a null
                    // message passes null.
                    SdkEvents.UnableToConnect(t.message?.substringBetween('"'))
                }
                else -> {
                    RequestManager.adControllersMap[hash]?.let { controller ->
                        withContext(Dispatchers.Main) {
                            controller.onError(NetworkError.Unknown)
                        }
                    }
                    SdkEvents.HandleException(t)
                }
            }
        }
    }
}
