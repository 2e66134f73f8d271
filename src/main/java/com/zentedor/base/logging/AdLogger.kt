package com.zentedor.base.logging

/**
 * Receives every log entry from AdLog; each logger decides from [debug] what it keeps.
 */
internal interface AdLogger {
    fun log(message: String, type: LogType, debug: Boolean, throwable: Throwable?)
}
