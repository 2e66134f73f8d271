package com.zentedor.mraid.view

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zentedor.base.repository.Repository
import com.zentedor.base.util.ClickDetector
import com.zentedor.base.util.viewGroup
import com.zentedor.mraid.common.JSInjector
import com.zentedor.mraid.common.MRAID_JS
import com.zentedor.mraid.common.MraidCommander
import com.zentedor.mraid.common.MraidFeatures
import com.zentedor.mraid.common.MraidInjector
import com.zentedor.mraid.common.MraidListener
import com.zentedor.mraid.models.MraidLogLevel
import com.zentedor.mraid.models.MraidOrientation
import com.zentedor.mraid.models.MraidOrientationProperties
import com.zentedor.mraid.models.MraidResizeProperties
import com.zentedor.mraid.models.MraidState
import com.zentedor.mraid.nativefeature.MraidNativeFeatureManager
import com.zentedor.mraid.nativefeature.MraidNativeFeatureProvider

/**
 * Shows an MRAID creative in an MraidWebView that fills [view]: tells the page what native knows
 * through MraidInjector and carries out the page's commands through MraidCommander.
 */
internal class MraidControllerImpl(
    private val view: MraidView,
    private val baseUrl: String,
    data: String,
    private val isInterstitial: Boolean
) : MraidController, MraidListener, JSInjector, MraidWebView.LayoutListener {

    private val context = view.context
    private val webView = MraidWebView(context)
    private val injector = MraidInjector(context, this)
    private val commander = MraidCommander(this)
    private val clickDetector = ClickDetector()
    /**
     * Checks each MraidFeatures value for support on this device.
     */
    private val featureManager = MraidNativeFeatureManager(context, MraidFeatures.values())
    private val featureProvider = MraidNativeFeatureProvider(context, featureManager)

    /**
     * Changed only through setState, so it matches what the page's mraid.getState returns.
     */
    private var state = MraidState.Loading
    /**
     * A detected tap sets this, and the next non-MRAID link clears it, so one tap opens at most
     * one link.
     */
    private var clicked = false
    /**
     * Stored by setResizeProperties and read only when resize runs.
     */
    private var resizeProperties = MraidResizeProperties()
    private var orientationProperties = MraidOrientationProperties()
    /**
     * Non-null only while the view is shown as an interstitial; close dismisses and clears it.
     */
    private var dialog: Dialog? = null

    init {
        view.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.init(this, MraidWebChromeClient(), object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                onUrl(request.url.toString())
                // The page stays; commands and opened links are handled natively.
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                onPageLoaded()
            }
        })
        // The WebView takes the touches, so the click detector is fed from it.
        webView.setOnTouchListener { _, event ->
            onTouchEvent(event)
            // Returning false leaves the touch to the WebView, so the page still scrolls and sees
            // taps.
            false
        }
        // Loaded last, after both clients are set, so page-finished and command URLs reach this
        // controller.
        setContent(data)
    }

    private fun onUrl(url: String) {
        if (url.startsWith(MRAID_SCHEME)) {
            onMraidEvent(url)
        } else if (clicked) {
            // A link is opened only when the user has tapped the ad.
            clicked = false
            // tel: and sms: links go to native features; anything else opens in the browser.
            open(url)
        }
    }

    private fun onPageLoaded() {
        // Properties are pushed before the Default state and the ready event, so a creative's
        // ready listener can already read them.
        injector.setPlacementType(isInterstitial)
        MraidFeatures.values().forEach { injector.setFeature(it, isSupported(it)) }
        setSizes()
        // Default and current position start equal; later layouts only update the current one.
        injector.setDefaultPosition(view.left, view.top, view.width, view.height)
        injector.setCurrentPosition(view.left, view.top, view.width, view.height)
        injector.setLogLevel(if (Repository.debug) MraidLogLevel.Debug else MraidLogLevel.None)
        setState(MraidState.Default)
        injector.fireReadyEvent()
        // The host listener hears of the load only after the page has been told everything.
        view.listener?.mraidViewLoaded(view)
    }

    /**
     * Covers every MraidFeatures value, so a new feature must be added here.
     */
    private fun isSupported(feature: MraidFeatures) = when (feature) {
        MraidFeatures.Calendar -> featureManager.isCalendarSupported()
        MraidFeatures.InlineVideo -> featureManager.isInlineVideoSupported()
        MraidFeatures.SMS -> featureManager.isSmsSupported()
        MraidFeatures.StorePicture -> featureManager.isStorePictureSupported()
        MraidFeatures.Telephone -> featureManager.isTelSupported()
    }

    private fun setSizes() {
        val metrics = context.resources.displayMetrics
        injector.setScreenSize(metrics.widthPixels, metrics.heightPixels)
        // The max size is the root view's size, while the screen size comes from the display
        // metrics.
        injector.setMaxSize(view.rootView.width, view.rootView.height)
    }

    private fun setState(newState: MraidState) {
        state = newState
        injector.fireStateChangeEvent(newState)
    }

    /**
     * Shows the view in a full-screen dialog with no title bar until the creative closes.
     */
    fun showAsInterstitial() {
        // A view can have only one parent, so it is detached before the dialog takes it.
        view.viewGroup?.removeView(view)
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            show()
        }
    }

    // MraidController

    override fun setZoom(value: Float) {
        // A zoom of 1.5 gives an initial scale of 150 percent, and fractions are cut off.
        webView.setInitialScale((value * 100).toInt())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Width and height are derived from the edges: left 10 and right 330 give width 320.
        injector.setCurrentPosition(left, top, right - left, bottom - top)
    }

    override fun onVisibilityChanged(visibility: Int) {
        // Only VISIBLE counts as viewable; INVISIBLE and GONE both report false.
        injector.fireViewableChangeEvent(visibility == View.VISIBLE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // A configuration change such as rotation alters the display metrics, so the sizes are
        // sent again.
        setSizes()
    }

    override fun onTouchEvent(event: MotionEvent) {
        if (clickDetector.detect(event)) clicked = true
    }

    override fun onMraidEvent(event: String) {
        commander.handleEvent(event)
    }

    override fun setContent(content: String) {
        // The script comes before the content, so window.mraid exists before the creative's
        // scripts run; baseUrl resolves relative links.
        webView.loadDataWithBaseURL(baseUrl, "<script>$MRAID_JS</script>$content", "text/html", "UTF-8", null)
    }

    override fun onDestroy() {
        webView.destroy()
    }

    // JSInjector

    override fun injectJS(js: String) {
        // The script's result is ignored.
        webView.evaluateJavascript(js, null)
    }

    // MraidWebView.LayoutListener: the view's own onLayout reports the position.

    override fun onMraidLayout(webView: WebView, changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {}

    // MraidListener

    override fun open(url: String) = when {
        // The prefixes are matched case-sensitively.
        url.startsWith("tel:") -> featureProvider.mraidNativeFeatureCallTel(url)
        url.startsWith("sms:") -> featureProvider.mraidNativeFeatureSendSms(url)
        else -> featureProvider.mraidNativeFeatureOpenBrowser(url)
    }

    override fun playVideo(url: String) = featureProvider.mraidNativeFeaturePlayVideo(url)

    override fun storePicture(url: String) = featureProvider.mraidNativeFeatureStorePicture(url)

    override fun createCalendarEvent(eventJson: String) = featureProvider.mraidNativeFeatureCreateCalendarEvent(eventJson)

    override fun setResizeProperties(resizeProperties: MraidResizeProperties) {
        this.resizeProperties = resizeProperties
    }

    /**
     * Outside an Activity the properties are only stored; None removes any locked orientation.
     */
    override fun setOrientationProperties(orientationProperties: MraidOrientationProperties) {
        this.orientationProperties = orientationProperties
        (context as? Activity)?.requestedOrientation = when (orientationProperties.forceOrientation) {
            MraidOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            MraidOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            MraidOrientation.None -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun resize() {
        // resized is null when there is no listener, so the state changes only when the listener
        // returns true.
        val resized = resizeProperties.run {
            view.listener?.mraidViewResize(view, width, height, offsetX, offsetY)
        }
        if (resized == true) setState(MraidState.Resized)
    }

    override fun expand(url: String?) {
        setState(MraidState.Expanded)
        view.listener?.mraidViewExpand(view)
    }

    override fun close() {
        // An Expanded or Resized ad returns to Default on close; one in Default, Loading or Hidden
        // becomes Hidden.
        setState(if (state == MraidState.Expanded || state == MraidState.Resized) MraidState.Default else MraidState.Hidden)
        dialog?.dismiss()
        dialog = null
        view.listener?.mraidViewClose(view)
    }

    companion object {
        private const val MRAID_SCHEME = "mraid://"
    }
}
