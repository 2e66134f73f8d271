/*
 * Mutable orientation settings, defaulting to change allowed and no forced orientation.
 */
package com.zentedor.mraid.models

class MraidOrientationProperties(
    var allowOrientationChange: Boolean = true,
    var forceOrientation: MraidOrientation = MraidOrientation.None
)
