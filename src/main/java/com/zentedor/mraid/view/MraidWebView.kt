/*
 * A BaseWebView subclass that reports every layout pass to a LayoutListener and installs the
 * chrome and page clients given to init. Each time it attaches to a window, it sets third-party
 * cookie acceptance from the current privacy consent. Destroying it clears the listener first.
 */
package com.zentedor.mraid.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.StyleRes

import com.zentedor.base.util.PrivacyHelper
import com.zentedor.common.common.BaseWebView

class MraidWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : BaseWebView(
    context = context,
    attrs = attrs,
    defStyleAttr = defStyleAttr,
    defStyleRes = defStyleRes
) {

    interface LayoutListener {
        fun onMraidLayout(webView: WebView, changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    }

    /**
     * Null before init and after destroy. Layout passes in those periods reach no one.
     */
    private var layoutListener: LayoutListener? = null

    fun init(
        layoutListener: LayoutListener,
        mraidWebChromeClient: WebChromeClient,
        mraidWebViewClient: WebViewClient
    ) {
        this.layoutListener = layoutListener
        // Attach the ChromeClient to catch JS messages
        webChromeClient = mraidWebChromeClient
        webViewClient = mraidWebViewClient
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cookie setting applies per WebView and is recomputed on every attach. A consent
        // change therefore takes effect the next time the view attaches.
        initThirdPartyCookies()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after the superclass layout, so the listener sees bounds that are already applied.
        layoutListener?.onMraidLayout(
            webView = this, changed = changed, left = left, top = top, right = right, bottom = bottom
        )
    }

    @CallSuper
    override fun destroy() {
        // Cleared before the superclass teardown, so no layout callback can reach the listener
        // while the view is being destroyed or afterwards.
        layoutListener = null
        super.destroy()
    }

    private fun initThirdPartyCookies() {
        // Allow third-party cookies only if we have consent
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, PrivacyHelper.canCollectPrivacyInfo())
    }

}
