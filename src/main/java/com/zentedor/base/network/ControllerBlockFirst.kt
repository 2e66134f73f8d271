/*
 * Binds a block to one ad controller and runs it on that controller when invoked.
 */
package com.zentedor.base.network

import com.zentedor.base.common.AdController

class ControllerBlockFirst(val adController: AdController, val block: (AdController) -> Unit) {
    suspend fun invoke() {
        block.invoke(adController)
    }
}
