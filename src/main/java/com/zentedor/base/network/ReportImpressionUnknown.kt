/*
 * Reports an unknown network error for an impression to the given controller.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.common.network.NetworkError

internal inline fun reportImpressionUnknown(adController: AdController) = adController.onError(NetworkError.Unknown)
