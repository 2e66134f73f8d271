package com.zentedor.base

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.webkit.WebResourceRequest
import com.zentedor.base.common.AdController
import com.zentedor.base.network.model.AdResponse
import com.zentedor.base.repository.Repository
import com.zentedor.base.repository.Storage
import com.zentedor.common.network.AdError
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Inits Repository on this test's application; the storage singleton is dropped first, so that it
 * keeps its file in this test's cache folder.
 */
fun initRepository(debug: Boolean = true): Application {
    val app = RuntimeEnvironment.getApplication()
    Storage.Companion::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(Storage.Companion, null)
    Repository.init(app)
    Repository.debug = debug
    return app
}

/**
 * Runs the main looper until [done] holds; work on other threads reaches it meanwhile.
 */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > deadline) fail("condition not met in time")
        Thread.sleep(10)
    }
}

/** Messages logged to Logcat at [priority]. */
fun logged(priority: Int = Log.INFO): List<String> =
    ShadowLog.getLogsForTag("ZenteDor").filter { it.type == priority }.map { it.msg }

/** A navigation to [url], as the WebView hands it to its client. */
fun navigation(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** An ad format that records what it is told, and whether that came off the main thread. */
class RecordingController(adUnit: String = "p1") : AdController(adUnit) {
    val loaded = mutableListOf<AdResponse>()
    val errors = mutableListOf<AdError>()
    var offMain = false

    override fun onAdLoaded(response: AdResponse) {
        offMain = offMain || Looper.myLooper() != Looper.getMainLooper()
        loaded += response
    }

    override fun onError(error: AdError) {
        offMain = offMain || Looper.myLooper() != Looper.getMainLooper()
        errors += error
    }
}
