/*
 * Writes SDK log messages to Android's Log under one tag, but only in debug mode.
 */
package com.zentedor.base.logging

import android.util.Log

internal class AndroidLogger : AdLogger {

    override fun log(
        message: String,
        type: LogType,
        debug: Boolean,
        throwable: Throwable?
    ) {
        when {
            // With debug off, every message is dropped, errors included.
            debug.not() -> { /* Do nothing */ }
            else -> when (type) {
                LogType.Info -> Log.i(TAG, message, throwable)
                LogType.Warn -> Log.w(TAG, message, throwable)
                LogType.Error -> Log.e(TAG, message, throwable)
            }
        }
    }

    companion object {
        private const val TAG = "ZenteDor"
    }
}
