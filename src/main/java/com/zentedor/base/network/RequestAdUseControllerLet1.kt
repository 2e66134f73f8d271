/*
 * Runs block on the stored AdController inside withContext(Dispatchers.Main), so the caller
 * suspends until the block finishes there.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestAdUseControllerLet1(
    private val adController: AdController,
    private val block: (AdController) -> Unit,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            block(adController)
        }
    }
}
