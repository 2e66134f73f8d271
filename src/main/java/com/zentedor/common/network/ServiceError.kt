package com.zentedor.common.network

/**
 * Errors that the ad service reports on purpose, such as having no ad to give.
 */
enum class ServiceError : AdError {
    NoContent
}
