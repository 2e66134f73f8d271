package com.zentedor.base.network

/**
 * Adapts two lambdas to ResultCallback; each override runs its lambda and drops its result.
 */
class CallbackAdapter<T>(
    val onSuccess: suspend (result: T?) -> Any?,
    val onError: suspend (code: Int, message: String) -> Any?
) : ResultCallback<T> {
    override suspend fun onSuccess(result: T?) { onSuccess.invoke(result) }
    override suspend fun onError(code: Int, message: String) { onError.invoke(code, message) }
}
