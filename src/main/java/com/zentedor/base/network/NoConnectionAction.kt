/*
 * When invoked, passes a no-connection network error to the ad controller it was built with.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.common.network.NetworkError

class NoConnectionAction(val adController: AdController) {
    suspend fun invoke() {
        adController.onError(NetworkError.NoConnection)
    }
}
