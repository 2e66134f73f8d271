/*
 * Central logging entry point that hands each message and its severity to the single
 * AndroidLogger.
 */
package com.zentedor.base.logging

import com.zentedor.base.repository.Repository

internal object AdLog {

    private val loggers = setOf(
        AndroidLogger()
    )

    fun info(message: String) {
        log(message, LogType.Info)
    }

    fun warn(message: String) {
        log(message, LogType.Warn)
    }

    fun error(message: String, throwable: Throwable? = null) {
        log(message, LogType.Error, throwable)
    }

    private fun log(message: String, logType: LogType, throwable: Throwable? = null) {
        // Repository.debug is read on every call, so changing it takes effect from the next
        // message.
        loggers.forEach { it.log(message, logType, Repository.debug, throwable) }
    }
}
