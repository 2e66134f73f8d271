/*
 * Receives the commands that MraidCommander parses. Every method has an empty default, so an
 * implementer overrides only the commands it supports.
 */
package com.zentedor.mraid.common

import com.zentedor.mraid.models.MraidOrientationProperties
import com.zentedor.mraid.models.MraidResizeProperties

interface MraidListener {
    fun close() {}
    fun createCalendarEvent(eventJson: String) {}
    /**
     * url can be null because expand is forwarded even without a url parameter.
     */
    fun expand(url: String?) {}
    fun open(url: String) {}
    fun playVideo(url: String) {}
    fun resize() {}
    fun setOrientationProperties(orientationProperties: MraidOrientationProperties) {}
    fun setResizeProperties(resizeProperties: MraidResizeProperties) {}
    fun storePicture(url: String) {}
}
