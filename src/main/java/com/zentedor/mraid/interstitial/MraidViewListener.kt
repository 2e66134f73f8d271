/*
 * Callbacks from an MraidView; MraidInterstitial forwards load and close, ignores expand and
 * returns false from resize.
 */
package com.zentedor.mraid.interstitial

import com.zentedor.mraid.view.MraidView

interface MraidViewListener {
    fun mraidViewLoaded(mraidView: MraidView)
    fun mraidViewExpand(mraidView: MraidView)
    fun mraidViewClose(mraidView: MraidView)
    fun mraidViewResize(mraidView: MraidView, width: Int, height: Int, offsetX: Int, offsetY: Int): Boolean
}
