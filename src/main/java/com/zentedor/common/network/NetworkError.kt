package com.zentedor.common.network

/**
 * Errors of the connection or of the server's answer.
 */
enum class NetworkError : AdError {
    NoConnection, Unknown, ServerError
}
