/*
 * Formats an error template with MessageFormat and logs it, attaching the first Throwable argument
 * if there is one.
 */
package com.zentedor.base.logging

import java.text.MessageFormat

internal data class ErrorEvent(private val message: String) : Event {

    override fun invoke(vararg args: Any?) {
        AdLog.error(MessageFormat.format(message, *args), args.find { it is Throwable } as? Throwable)
    }
}
