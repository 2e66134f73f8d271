package com.zentedor.base.network

/**
 * A missing controller for hash skips the reload, and onError still runs.
 */
class AdCallbackHandler(val hash: Int, val onError: suspend (Int, String) -> Unit) : suspend (Int, String) -> Unit {
    override suspend fun invoke(code: Int, message: String) {
        // On 401 the controller registered for this hash reloads its ad before the error is passed on
        if (code == 401) RequestManager.adControllersMap[hash]?.loadAd()
        // Every code, 401 included, reaches onError after the reload call returns.
        onError.invoke(code, message)
    }
}
