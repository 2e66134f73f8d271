/*
 * Reports a click when a touch lifts within a fixed distance of where it went down, so detect must
 * see each event of the gesture in order.
 */
package com.zentedor.base.util

import android.view.MotionEvent
import kotlin.math.pow
import kotlin.math.sqrt

internal class ClickDetector {

    companion object {
        private const val MAX_DISTANCE = 100f
    }

    private var x = Float.NaN
    private var y = Float.NaN

    fun detect(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                x = event.x
                y = event.y
            }
            MotionEvent.ACTION_UP -> {
                val distance = sqrt((event.x - x).pow(2) + (event.y - y).pow(2))
                // Down at (0,0) and up at (60,80) gives exactly 100, which is not a click; NaN
                // from no down or a cancel also fails.
                if (distance < MAX_DISTANCE) {
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                x = Float.NaN
                y = Float.NaN
            }
        }
        return false
    }
}
