/*
 * Handles a successful ad event response: reports success for its type, then keeps any session the
 * server returned.
 */
package com.zentedor.base.network

import com.zentedor.base.logging.AdEvents
import com.zentedor.base.network.model.AdEventResponse
import com.zentedor.base.repository.Repository
import com.zentedor.base.repository.Session

class AdEventSuccessHandler(val type: String) : suspend (AdEventResponse?) -> Unit {
    override suspend fun invoke(data: AdEventResponse?) {
        // Success is reported even for a null response; in that case only the session update is
        // skipped.
        AdEvents.ReportAdEventSuccess(type)
        // Stores the session returned by the server
        data?.let { response -> Repository.async({ this.session = Session(response.sessionId, response.userId) }) }
    }
}
