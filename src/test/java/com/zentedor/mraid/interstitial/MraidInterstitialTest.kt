package com.zentedor.mraid.interstitial

import android.app.Activity
import android.webkit.WebView
import com.zentedor.base.initRepository
import com.zentedor.base.navigation
import com.zentedor.mraid.view.MraidView
import com.zentedor.mraid.view.RecordingWebViewShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class MraidInterstitialTest {

    @Test
    fun interstitialShowsFullScreenOnceLoadedAndHidesOnClose() {
        initRepository()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val interstitial = MraidInterstitial(activity, "https://creative.example/", "<div>ad</div>", object : MraidInterstitialListener {
            override fun mraidInterstitialLoaded(mraidInterstitial: MraidInterstitial) { heard += "loaded" }
            override fun mraidInterstitialShow(mraidInterstitial: MraidInterstitial) { heard += "show" }
            override fun mraidInterstitialHide(mraidInterstitial: MraidInterstitial) { heard += "hide" }
        })
        // mraidView is a private field, so reflection gets the view to reach its WebView and
        // shadow.
        val view = MraidInterstitial::class.java.getDeclaredField("mraidView").apply { isAccessible = true }.get(interstitial) as MraidView
        val webView = view.getChildAt(0) as WebView
        val shadow = Shadow.extract<RecordingWebViewShadow>(webView)

        // Before onPageFinished the interstitial is not loaded, so show opens no dialog and calls
        // no listener method.
        interstitial.show()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(heard.isEmpty())

        // A simulated page finish stands in for the WebView load and triggers the MRAID setup
        // scripts.
        shadow.webViewClient.onPageFinished(webView, "https://creative.example/")
        assertTrue("mraid.setPlacementType('interstitial');" in shadow.scripts)
        interstitial.show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's decor view being the view's root shows the MRAID view is hosted inside this
        // dialog.
        assertSame(dialog.window!!.decorView, view.rootView)
        assertEquals(listOf("loaded", "show"), heard)

        shadow.webViewClient.shouldOverrideUrlLoading(webView, navigation("mraid://close"))
        assertFalse(dialog.isShowing)
        assertEquals(listOf("loaded", "show", "hide"), heard)
    }
}
