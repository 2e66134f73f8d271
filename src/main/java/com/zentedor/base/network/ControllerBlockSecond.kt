/*
 * Runs its stored block against the bound ad controller whenever invoke is called.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController

class ControllerBlockSecond(val adController: AdController, val block: (AdController) -> Unit) {
    suspend fun invoke() {
        block.invoke(adController)
    }
}
