/*
 * Runs a suspending block and sends anything it throws to SdkEvents: an unresolved host is logged
 * as a connection failure, and any other throwable as a handled exception.
 */
package com.zentedor.base.network

import com.zentedor.base.logging.SdkEvents
import com.zentedor.base.util.substringBetween
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.launchRequest(
    crossinline block: suspend CoroutineScope.() -> Unit
) {
    try {
        block()
    } catch (t: Throwable) {
        if (t is UnknownHostException) {
            // A null message is passed on as null and substringBetween is not called.
            SdkEvents.UnableToConnect(t.message?.substringBetween('"'))
        } else {
            SdkEvents.HandleException(t)
        }
    }
}
