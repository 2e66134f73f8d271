/*
 * Suspending callback that receives either a nullable success result or an integer error code with
 * a message.
 */
package com.zentedor.base.network

interface ResultCallback<T> {
    suspend fun onSuccess(result: T?)

    suspend fun onError(code: Int, message: String)
}
