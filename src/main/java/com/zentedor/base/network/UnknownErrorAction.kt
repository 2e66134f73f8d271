/*
 * When invoked, passes an unknown network error to the ad controller it was built with.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.common.network.NetworkError

class UnknownErrorAction(val adController: AdController) {
    suspend fun invoke() {
        adController.onError(NetworkError.Unknown)
    }
}
