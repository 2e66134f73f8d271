/*
 * Reports a no-connection network error for an impression to the given ad controller.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.common.network.NetworkError

internal inline fun reportImpressionNoConnection(adController: AdController) = adController.onError(NetworkError.NoConnection)
