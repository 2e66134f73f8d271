package com.zentedor.base.repository

import java.util.Date

import kotlin.reflect.KProperty

class Session(sessionId: String, userId: String) {
    companion object {
        /**
         * 1000 * 60 * 5 = 300000 ms (5 minutes); 1000 * 60 * 60 * 24 * 30 ms is 30 days.
         */
        private const val SESSION_TIMEOUT = 1000L * 60 * 5
        private const val USER_TIMEOUT = 1000L * 60 * 60 * 24 * 30
    }

    // Yields the value only until the timeout has passed since the session was created; the
    // timeout is stored with the value, so a session read back from storage keeps it
    private class SessionProperty<T>(private val value: T, val timeout: Long) {
        operator fun getValue(session: Session, property: KProperty<*>): T? {
            // updated never changes, so expiry counts from creation, not from last use.
            return if (session.time - session.updated <= timeout) value else null
        }

        /**
         * Returns the value regardless of timeout.
         */
        fun getValue(): T {
            return value
        }
    }

    private val time: Long
        get() = Date().time
    val sessionId by SessionProperty(sessionId, SESSION_TIMEOUT)
    val userId by SessionProperty(userId, USER_TIMEOUT)
    private val updated = time
}
