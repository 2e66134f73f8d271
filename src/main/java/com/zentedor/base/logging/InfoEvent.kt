/*
 * Formats its template with the given arguments and logs it at info level.
 */
package com.zentedor.base.logging

import java.text.MessageFormat

internal data class InfoEvent(private val message: String) : Event {

    override fun invoke(vararg args: Any?) {
        AdLog.info(MessageFormat.format(message, *args))
    }
}
