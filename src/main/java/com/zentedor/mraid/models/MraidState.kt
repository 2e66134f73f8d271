/*
 * Lifecycle states, each with a lowercase string form in value.
 */
package com.zentedor.mraid.models

enum class MraidState(val value: String) {
    Loading("loading"),
    Default("default"),
    Expanded("expanded"),
    Resized("resized"),
    Hidden("hidden")
}
