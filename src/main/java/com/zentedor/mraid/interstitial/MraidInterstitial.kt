package com.zentedor.mraid.interstitial

import android.content.Context

import com.zentedor.mraid.view.MraidView

class MraidInterstitial(context: Context, baseUrl: String, data: String, private val listener: MraidInterstitialListener?) {

    private var isReady = false
    private val mraidView = MraidView(context)

    init {
        mraidView.init(baseUrl, data, true)
    }

    fun show() {
        if (!isReady) return

        mraidView.showAsInterstitial()
    }
}
