/*
 * Declares the calls through which a host view hands zoom, layout, visibility, configuration,
 * touch, event, content and teardown changes to a controller.
 */
package com.zentedor.mraid.view

import android.content.res.Configuration
import android.view.MotionEvent

interface MraidController {
    fun setZoom(value: Float)

    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)

    fun onVisibilityChanged(visibility: Int)

    fun onConfigurationChanged(newConfig: Configuration)

    fun onTouchEvent(event: MotionEvent)

    fun onMraidEvent(event: String)

    fun setContent(content: String)

    fun onDestroy()
}
