/*
 * Reports each failed ad event, with its code and message, under this handler's fixed type.
 */
package com.zentedor.base.network

import com.zentedor.base.logging.AdEvents

class AdEventErrorHandler(val type: String) : suspend (Int, String) -> Unit {
    override suspend fun invoke(code: Int, message: String) {
        AdEvents.ReportAdEventError(type, code, message)
    }
}
