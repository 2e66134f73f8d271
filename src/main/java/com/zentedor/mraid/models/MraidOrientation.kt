/*
 * Orientation values with lowercase string forms; MraidOrientation["landscape"] returns Landscape,
 * and any unmatched string returns None.
 */
package com.zentedor.mraid.models

enum class MraidOrientation(val value: String) {
    Portrait("portrait"),
    Landscape("landscape"),
    None("none");

    companion object {
        operator fun get(name: String): MraidOrientation {
            return values().find { it.value == name } ?: None
        }
    }
}
