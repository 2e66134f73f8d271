/*
 * Builds MRAID JavaScript calls and hands each one to a JSInjector. Before sizes and positions are
 * put into the script text, they are converted from pixels to density-independent units.
 */
package com.zentedor.mraid.common

import android.content.Context
import com.zentedor.mraid.models.MraidLogLevel
import com.zentedor.mraid.models.MraidState

internal class MraidInjector(context: Context, private val jsInjector: JSInjector) {

    /**
     * Dp per pixel: at 480 dpi this is 160/480, so 300 px becomes 100.
     */
    private val dpInPx = 160f / context.resources.displayMetrics.densityDpi

    fun fireReadyEvent() = callJS("mraid.fireReadyEvent();")

    /**
     * The state's value is quoted as a JavaScript string literal.
     */
    fun fireStateChangeEvent(state: MraidState) = callJS("mraid.fireStateChangeEvent('${state.value}');")

    fun fireViewableChangeEvent(isViewable: Boolean) = callJS("mraid.fireViewableChangeEvent($isViewable);")

    fun setCurrentPosition(x: Int, y: Int, width: Int, height: Int) {
        callJS("mraid.setCurrentPosition(${pxToDp(x)}, ${pxToDp(y)}, ${pxToDp(width)}, ${pxToDp(height)});")
    }

    fun setDefaultPosition(x: Int, y: Int, width: Int, height: Int) {
        callJS("mraid.setDefaultPosition(${pxToDp(x)}, ${pxToDp(y)}, ${pxToDp(width)}, ${pxToDp(height)});")
    }

    fun setFeature(feature: MraidFeatures, value: Boolean) {
        callJS("mraid.setSupports(mraid.SUPPORTED_FEATURES.${feature.value}, $value);")
    }

    fun setLogLevel(logLevel: MraidLogLevel) {
        // The log level's value is inserted as a property name on mraid.LogLevelEnum.
        callJS("mraid.logLevel = mraid.LogLevelEnum." + logLevel.value + ";")
    }

    fun setMaxSize(width: Int, height: Int) {
        callJS("mraid.setMaxSize(${pxToDp(width)}, ${pxToDp(height)});")
    }

    fun setPlacementType(isInterstitial: Boolean) {
        callJS("mraid.setPlacementType('${if (isInterstitial) "interstitial" else "inline"}');")
    }

    fun setScreenSize(width: Int, height: Int) {
        callJS("mraid.setScreenSize(${pxToDp(width)}, ${pxToDp(height)});")
    }

    private fun callJS(js: String) = jsInjector.injectJS(js)

    /**
     * toInt truncates toward zero, so 301 px at 480 dpi gives 100.33 and becomes 100.
     */
    private fun pxToDp(value: Int): Int = (value * dpInPx).toInt()
}
