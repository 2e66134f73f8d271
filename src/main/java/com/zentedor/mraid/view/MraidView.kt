/*
 * A RelativeLayout that hands its lifecycle callbacks to a MraidControllerImpl built in init.
 * Configuration, layout and visibility changes reach the controller after the framework handles
 * them, and touches reach it before. The controller is lateinit, so init must run before any
 * forwarded callback or showAsInterstitial fires; otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.zentedor.mraid.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.StyleRes

import com.zentedor.common.view.ViewInterface
import com.zentedor.mraid.interstitial.MraidViewListener

class MraidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), ViewInterface {

    /**
     * Set only by init. Every override below reads it without a check.
     */
    private lateinit var controller: MraidControllerImpl

    /**
     * Hears when the creative has loaded, expands, resizes or closes.
     */
    var listener: MraidViewListener? = null

    fun init(baseUrl: String, data: String, isInterstitial: Boolean = false) {
        // Each call builds a new controller and drops the old one without calling its onDestroy.
        controller = MraidControllerImpl(
            view = this,
            baseUrl = baseUrl,
            data = data,
            isInterstitial = isInterstitial
        )
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        controller.onConfigurationChanged(newConfig)
    }

    @CallSuper
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        controller.onLayout(changed, left, top, right, bottom)
    }

    @CallSuper
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The controller sees the event first but cannot consume it. The return value comes only
        // from the framework handler.
        controller.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    @CallSuper
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        controller.onVisibilityChanged(visibility)
    }

    /**
     * Needs a prior init call, like the other controller calls.
     */
    fun showAsInterstitial() {
        controller.showAsInterstitial()
    }
}
