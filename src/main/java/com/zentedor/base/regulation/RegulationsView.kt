package com.zentedor.base.regulation

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import com.zentedor.base.util.setContent
import com.zentedor.common.common.BaseWebView

/**
 * View which displays the personalization [REGULATIONS_PAGE] HTML page.
 *
 * @property listener [Listener] to notify whether the user made a choice or not.
 */
class RegulationsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0,
  @StyleRes defStyleRes: Int = 0
): BaseWebView(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Interface definition for a callback to be invoked when the user has made a choice.
   */
  interface Listener {

    /**
     * Notifies the listener that the user has chosen to close the WebView.
     */
    fun onClose()

    /**
     * Notifies the listener that the user has shown no interest to participate in personalization
     * measures.
     */
    fun onChooseNo()

    /**
     * Notifies the listener that the user has chosen to participate in personalization measures.
     */
    fun onChooseYes()
  }

  companion object {
    private const val URL_COIL_ADS = "zentedor://"
    private const val URL_CLOSE = "${URL_COIL_ADS}close"
    private const val URL_REGULATIONS_NO = "${URL_COIL_ADS}regulations?no"
    private const val URL_REGULATIONS_YES = "${URL_COIL_ADS}regulations?yes"
  }

  var listener: Listener? = null


  private fun initWebViewClient() {
    webViewClient = object: WebViewClient() {

      override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
      ): Boolean {
        // Matches the whole URL text, so these constants must equal the page's hrefs exactly; any
        // other URL, such as the provider link, opens in an external browser.
        when (request.url.toString()) {
          // With no listener set, the choice is dropped.
          URL_CLOSE -> listener?.onClose()
          URL_REGULATIONS_NO -> listener?.onChooseNo()
          URL_REGULATIONS_YES -> listener?.onChooseYes()
          else -> openLinkInExternalBrowser(view.context, request.url)
        }
        // Every URL is consumed, so the WebView never navigates; the page's own click handlers
        // swap in the accepted or denied message.
        return true
      }
    }
  }

  init {
    initWebViewClient()
    setContent(REGULATIONS_PAGE)
  }
}
