/*
 * Log levels, each carrying an upper-case string form in value.
 */
package com.zentedor.mraid.models

enum class MraidLogLevel(val value: String) {
    Debug("DEBUG"),
    Info("INFO"),
    Warning("WARNING"),
    Error("ERROR"),
    None("NONE")
}
