package com.zentedor.base.network

import com.zentedor.base.common.AdController

/**
 * This allows the AdController to be used in a `suspend` context.
 */
internal suspend fun useControllerBlock(adController: AdController, block: AdController.() -> Unit) {
    // Runs block at once with adController as receiver. The block itself cannot suspend.
    adController.block()
}
