/*
 * Formats its template with the given arguments and logs it at warn level.
 */
package com.zentedor.base.logging

import java.text.MessageFormat

internal data class WarnEvent(private val message: String) : Event {

    override fun invoke(vararg args: Any?) {
        AdLog.warn(MessageFormat.format(message, *args))
    }
}
