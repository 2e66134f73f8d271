/*
 * Callbacks an MraidInterstitial raises when its view loads, when it is shown, and when the view
 * closes.
 */
package com.zentedor.mraid.interstitial

interface MraidInterstitialListener {
    fun mraidInterstitialLoaded(mraidInterstitial: MraidInterstitial)
    fun mraidInterstitialShow(mraidInterstitial: MraidInterstitial)
    fun mraidInterstitialHide(mraidInterstitial: MraidInterstitial)
}
