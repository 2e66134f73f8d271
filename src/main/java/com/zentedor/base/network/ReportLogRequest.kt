/*
 * Sends a log entry of the given type and message to the processor, where both the success and the
 * error callbacks only emit SdkEvents. A thrown failure is caught and split into host lookup
 * failures and everything else; unlike the ad requests, no controller is notified in any case.
 */
package com.zentedor.base.network

import com.zentedor.base.logging.LogType
import com.zentedor.base.logging.SdkEvents
import com.zentedor.base.util.substringBetween
import java.net.UnknownHostException

internal class ReportLogRequest(
    private val logType: LogType,
    private val message: String
) {

    suspend operator fun invoke() {
        try {
            RequestManager.processor.reportLog(
                RequestFactory.createLogRequest(logType, message),
                RequestManager.createCallback(
                    { code, errorMessage ->
                        SdkEvents.ReportLogError(code, errorMessage)
                    },
                    {
                        SdkEvents.ReportLogSuccess()
                    }
                )
            )
        } catch (t: Throwable) {
            when(t) {
                is UnknownHostException -> {
                    // A null exception message passes null to the event.
                    SdkEvents.UnableToConnect(t.message?.substringBetween('"'))
                }
                else -> {
                    SdkEvents.HandleException(t)
                }
            }
        }
    }
}
