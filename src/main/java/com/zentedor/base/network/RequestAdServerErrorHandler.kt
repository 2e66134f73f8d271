/*
 * Reports NetworkError.ServerError to the controller each time run is called, whatever the status
 * code was.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.common.network.NetworkError

internal class  RequestAdServerErrorHandler(private val adController: AdController) {
    fun run() {
        adController.onError(NetworkError.ServerError)
    }
}
