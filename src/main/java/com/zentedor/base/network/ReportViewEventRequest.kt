/*
 * Sends a view-event report for the controller's current ad. On any thrown failure it looks up the
 * controller registered under hash and runs a no-connection or generic handler for it on the main
 * thread, then creates an SdkEvents entry.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.base.logging.SdkEvents
import com.zentedor.base.util.substringBetween
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.UnknownHostException

internal class ReportViewEventRequest(
    private val hash: Int,
    private val callbackHash: Int,
    private val adController: AdController
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun run() {
        try {
            // currentAdId!! throws when no ad id is set, and that exception is caught below and
            // takes the generic branch.
            RequestManager.processor.reportViewEvent(
                RequestFactory.createEventRequest(adController.adUnit, adController.currentAdId!!),
                RequestManager.createAdEventCallback(callbackHash, "view")
            )
        } catch (e: Throwable) {
            when(e) {
                is UnknownHostException -> {
                    // The controller is found by hash, not taken from the adController field. If
                    // none is registered, the handler is skipped but the event is still created.
                    RequestManager.adControllersMap[hash]?.apply {
                        withContext(Dispatchers.Main) {
                            reportViewEventNoConnectionHandler(this@apply)
                        }
                    }
                    SdkEvents.UnableToConnect(e.message?.substringBetween('"'))
                }
                else -> {
                    RequestManager.adControllersMap[hash]?.apply {
                        withContext(Dispatchers.Main) {
                            reportViewEventUnknownHandler(this@apply)
                        }
                    }
                    SdkEvents.HandleException(e)
                }
            }
        }

    }
}
