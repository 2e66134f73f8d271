/*
 * Mutable resize size, offsets and offscreen flag; every number defaults to zero.
 */
package com.zentedor.mraid.models

data class MraidResizeProperties(
    var width: Int = 0,
    var height: Int = 0,
    var offsetX: Int = 0,
    var offsetY: Int = 0,
    var allowOffscreen: Boolean = true
)
