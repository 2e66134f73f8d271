package com.zentedor.base.common

import com.zentedor.base.network.RequestManager
import com.zentedor.base.network.model.AdResponse
import com.zentedor.common.network.AdError

/**
 * Loads ads for one placement; the ad formats built on this library say what a loaded ad or an
 * error does.
 *
 * @property adUnit The placement that ads are requested for.
 */
abstract class AdController(val adUnit: String) {

    /**
     * The ad id of the first tag of the last loaded ad, or null before one has loaded.
     */
    var currentAdId: String? = null

    /**
     * Hands each request's result on to this controller and loads the next ad after the refresh
     * time.
     */
    internal val autoRequestAdHelper = AutoRequestAdHelper(this)

    /**
     * Requests an ad for [adUnit]; the result reaches [onAdLoaded] or [onError] on the main thread.
     */
    fun loadAd() {
        RequestManager.requestAd(this)
    }

    abstract fun onAdLoaded(response: AdResponse)

    abstract fun onError(error: AdError)
}
