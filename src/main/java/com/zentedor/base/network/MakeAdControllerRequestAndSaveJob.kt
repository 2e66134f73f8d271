/*
 * Runs a suspending request block and, if it throws, tells the ad controller registered under the
 * given hash in RequestManager.adControllersMap about it on the main dispatcher, then reports the
 * failure to SdkEvents; the throwable is not rethrown.
 */
package com.zentedor.base.network

import com.zentedor.base.logging.SdkEvents
import com.zentedor.base.util.substringBetween
import com.zentedor.common.network.NetworkError
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.makeAdControllerRequestAndSaveJob(
    block: suspend CoroutineScope.() -> Unit,
    hash: Int,
) {
    try { block() }
    catch (t: Throwable) {
        when (t) {
            is UnknownHostException -> {
                // The controller is looked up only after the failure, so a hash with no entry in
                // the map gets no callback, but the event is still reported.
                val controller = RequestManager.adControllersMap[hash]
                if (controller != null) withContext(Dispatchers.Main) {
                    controller.onError(NetworkError.NoConnection)
                }
                SdkEvents.UnableToConnect(t.message?.substringBetween('"'))
            }

            else -> {
                val controller = RequestManager.adControllersMap[hash]
                if (controller != null) withContext(Dispatchers.Main) {
                    controller.onError(NetworkError.Unknown)
                }
                SdkEvents.HandleException(t)
            }
        }
    }
}
