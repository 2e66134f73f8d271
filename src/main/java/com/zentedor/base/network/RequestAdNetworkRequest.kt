/*
 * Builds an ad request from the controller's ad unit and current ad id, then hands it to
 * RequestManager.processor with a callback keyed by hash. The callback branches never use the
 * constructor's controller. Each branch looks the controller up again in
 * RequestManager.adControllersMap and notifies its autoRequestAdHelper on Dispatchers.Main.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.base.logging.AdEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequestAdNetworkRequest (
    private val hash: Int,
    private val adController: AdController
) {

    suspend fun requestAd() {

        RequestManager.processor.requestAd(
            adRequest = RequestFactory.createAdRequest(
                adController.adUnit,
                adController.currentAdId
            ),
            callback = RequestManager.createAdCallback(
                hash,
                loadingFailed = { errorCode: Int, message: String ->
                    RequestManager.adControllersMap[hash]?.let { adController ->
                        withContext(Dispatchers.Main) {
                            // Runs only if a controller is still registered under hash, while the
                            // AdLoadingFailed event below is built either way.
                            adController.autoRequestAdHelper.notifyLoadingFailed(errorCode)
                        }
                    }

                    AdEvents.AdLoadingFailed(errorCode, message)
                },
                resultReceived = { result ->
                    if (result == null) {
                        // A null result is kept apart from a failure and gets its own notify call
                        // and event.
                        RequestManager.adControllersMap[hash]?.let { adController ->
                            withContext(Dispatchers.Main) {
                                adController.autoRequestAdHelper.notifyResultIsNull()
                            }
                        }

                        AdEvents.AdRequestResultIsNull()
                    } else {
                        // Non-null results only notify the helper, and no AdEvents object is made
                        // here.
                        RequestManager.adControllersMap[hash]?.let { adController ->
                            withContext(Dispatchers.Main) {
                                adController.autoRequestAdHelper.notifyResultReceived(result)
                            }
                        }
                    }
                }
            )
        )
    }
}
