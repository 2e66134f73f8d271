/*
 * Wraps an MraidView as an interstitial: the constructor attaches a view listener and starts
 * loading, the loaded callback marks it ready and notifies the caller, and close events are
 * forwarded as hide.
 */
package com.zentedor.mraid.interstitial

import android.content.Context

import com.zentedor.mraid.view.MraidView

class MraidInterstitial(context: Context, baseUrl: String, data: String, private val listener: MraidInterstitialListener?) {

    private var isReady = false
    private val mraidView = MraidView(context)

    init {
        mraidView.listener = object : MraidViewListener {
            override fun mraidViewLoaded(mraidView: MraidView) {
                isReady = true
                listener?.mraidInterstitialLoaded(this@MraidInterstitial)
            }

            override fun mraidViewExpand(mraidView: MraidView) {}

            override fun mraidViewClose(mraidView: MraidView) {
                listener?.mraidInterstitialHide(this@MraidInterstitial)
            }

            override fun mraidViewResize(mraidView: MraidView, width: Int, height: Int, offsetX: Int, offsetY: Int) = false
        }
        mraidView.init(baseUrl, data, true)
    }

    fun show() {
        // Calls made before the loaded callback fires are ignored, and no listener event is
        // raised.
        if (!isReady) return

        mraidView.showAsInterstitial()
        listener?.mraidInterstitialShow(this)
    }
}
