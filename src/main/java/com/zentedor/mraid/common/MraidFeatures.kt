/*
 * Lists the supported-feature names that MraidInjector.setFeature writes after
 * mraid.SUPPORTED_FEATURES.
 */
package com.zentedor.mraid.common

enum class MraidFeatures(val value: String) {
    Calendar("CALENDAR"),
    InlineVideo("INLINEVIDEO"),
    SMS("SMS"),
    StorePicture("STOREPICTURE"),
    Telephone("TEL")
}
