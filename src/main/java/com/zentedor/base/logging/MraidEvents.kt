/*
 * Holds the MRAID log messages, each wrapping an info or error template and forwarding invoke to
 * it with one argument.
 */
package com.zentedor.base.logging

enum class MraidEvents(val event: Event) : Event {
    // MRAID
    FeatureIsDisabled(ErrorEvent("MRAID error: feature \"{0}\" is disabled")),
    /**
     * The doubled quote is MessageFormat's escape for a single quote, so the log reads "isn't".
     */
    FeatureIsNotSupported(ErrorEvent("MRAID error: feature \"{0}\" isn''t supported")),
    HandleEvent(InfoEvent("Handle MRAID event \"{0}\"")),
    PictureStoredSuccessfully(InfoEvent("MRAID saved picture to \"{0}\"")),
    UnknownCommand(ErrorEvent("MRAID error: unknown command \"{0}\"")),
    ;

    override fun invoke(vararg args: Any?) {
        event(*args)
    }
}
