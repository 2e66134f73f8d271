/*
 * Maps a failed ad request's status code to the error reported to its controller.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.common.network.NetworkError
import com.zentedor.common.network.ServiceError

internal class  RequestAdErrorHandler(private val adController: AdController, private val code: Int) {
    fun run() {
        // For example, 204 gives ServiceError.NoContent, and any other code, such as 500, gives
        // NetworkError.ServerError.
        adController.onError(if (code == 204) ServiceError.NoContent else NetworkError.ServerError)
    }
}
