package com.zentedor.base.network

/**
 * Adapts two lambdas to ResultCallback; each override returns its lambda's result.
 */
class CallbackAdapter(
    val onSuccess: suspend (result: Any?) -> Any?,
    val onError: suspend (code: Int, message: String) -> Any?
) : ResultCallback {
    override suspend fun onSuccess(result: Any?) = onSuccess.invoke(result)
    override suspend fun onError(code: Int, message: String) = onError.invoke(code, message)
}
