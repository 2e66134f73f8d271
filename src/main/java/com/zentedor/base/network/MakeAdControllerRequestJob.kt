/*
 * Wraps a suspending request block so that any throwable becomes a callback: an
 * UnknownHostException maps to NetworkError.NoConnection, anything else to NetworkError.Unknown,
 * each sent to the hashed controller.
 */
package com.zentedor.base.network

import com.zentedor.base.logging.SdkEvents
import com.zentedor.base.util.substringBetween
import com.zentedor.common.network.NetworkError
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.makeAdControllerRequestJob(
    block: suspend CoroutineScope.() -> Unit,
    hash: Int,
) {
    try { block() }
    catch (t: Throwable) {
        when (t) {
            is UnknownHostException -> {
                val controller = RequestManager.adControllersMap[hash]
                if (controller != null)
                    // withContext suspends until onError returns on the main thread, so the
                    // SdkEvents report on the next line always follows the controller callback.
                    withContext(Dispatchers.Main) { controller.onError(NetworkError.NoConnection) }
                SdkEvents.UnableToConnect(t.message?.substringBetween('"'))
            }

            else -> {
                val controller = RequestManager.adControllersMap[hash]
                if (controller != null)
                    withContext(Dispatchers.Main) { controller.onError(NetworkError.Unknown) }
                SdkEvents.HandleException(t)
            }
        }
    }
}
