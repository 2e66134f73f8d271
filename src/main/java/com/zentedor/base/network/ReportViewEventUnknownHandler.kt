/*
 * Reports an unknown error to the given controller, running on the caller's coroutine context.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.common.network.NetworkError

internal suspend fun reportViewEventUnknownHandler(
    adController: AdController
) {
    adController.onError(NetworkError.Unknown)
}
