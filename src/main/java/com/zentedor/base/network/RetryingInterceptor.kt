package com.zentedor.base.network

import com.zentedor.base.logging.NetworkEvents
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Retries requests that fail with a 5xx server error, at most four times.
 */
class RetryingInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The first call is not a retry, so counting starts at zero.
        return process(chain, request, 0)
    }

    private tailrec fun process(chain: Interceptor.Chain, request: Request, retryCount: Int): Response {
        val response = chain.proceed(request)
        val code = response.code

        // code / 100 == 5 matches 500 to 599. retryCount goes from 0 to 3, which allows four
        // retries and five calls in all. A fifth 5xx response is returned as it is.
        return if ((code / 100) == 5 && retryCount <= 3) {
            NetworkEvents.RetryRequest(code, response.message, request)
            // The discarded response has to be closed before the request is sent again
            response.close()
            process(chain, request, retryCount + 1)
        } else {
            response
        }
    }
}
