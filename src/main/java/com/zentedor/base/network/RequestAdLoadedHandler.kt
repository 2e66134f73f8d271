/*
 * Passes a successful ad response to its controller's onAdLoaded callback when run is called.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.base.network.model.AdResponse

internal class RequestAdLoadedHandler(private val adController: AdController, private val response: AdResponse) {
    fun run() {
        adController.onAdLoaded(response)
    }
}
