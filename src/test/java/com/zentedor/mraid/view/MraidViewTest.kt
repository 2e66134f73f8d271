package com.zentedor.mraid.view

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.webkit.WebView
import com.zentedor.base.awaitMain
import com.zentedor.base.initRepository
import com.zentedor.base.logged
import com.zentedor.base.navigation
import com.zentedor.mraid.common.MRAID_JS
import com.zentedor.mraid.interstitial.MraidViewListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class MraidViewTest {
    /**
     * Built as a field so that view can take it as its context.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = MraidView(activity)
    private val heard = mutableListOf<String>()
    private lateinit var webView: WebView
    private lateinit var shadow: RecordingWebViewShadow

    @Before
    fun setUp() {
        initRepository()
        view.listener = object : MraidViewListener {
            override fun mraidViewLoaded(mraidView: MraidView) { heard += "loaded" }
            override fun mraidViewExpand(mraidView: MraidView) { heard += "expand" }
            override fun mraidViewClose(mraidView: MraidView) { heard += "close" }
            override fun mraidViewResize(mraidView: MraidView, width: Int, height: Int, offsetX: Int, offsetY: Int): Boolean {
                heard += "resize $width $height $offsetX $offsetY"
                return true
            }
        }
        // init runs before setContentView and before the WebView child is read from index 0.
        view.init("https://creative.example/", "<div id='ad'>ad</div>")
        activity.setContentView(view)
        webView = view.getChildAt(0) as WebView
        shadow = Shadow.extract(webView)
        // The page finish is what sends the setup scripts, the ready event and the loaded
        // callback.
        shadow.webViewClient.onPageFinished(webView, "https://creative.example/")
    }

    private fun follow(url: String) = assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, navigation(url)))

    /**
     * Returns the next started activity and removes it from the queue, or null if none was started
     * since the last call.
     */
    private fun nextActivity(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun creativeLoadsWithTheMraidObjectAndCloses() {
        // The MRAID script is put in front of the creative's markup in one script tag, and the
        // base URL is passed through.
        assertEquals("<script>$MRAID_JS</script><div id='ad'>ad</div>", shadow.lastLoadDataWithBaseURL.data)
        assertEquals("https://creative.example/", shadow.lastLoadDataWithBaseURL.baseUrl)
        val scripts = shadow.scripts.joinToString("\n")
        listOf(
            "mraid.setPlacementType('inline');",
            "mraid.setSupports(mraid.SUPPORTED_FEATURES.STOREPICTURE, true);",
            "mraid.setSupports(mraid.SUPPORTED_FEATURES.TEL, false);",
            "mraid.setScreenSize(", "mraid.setMaxSize(", "mraid.setDefaultPosition(", "mraid.setCurrentPosition(",
            "mraid.logLevel = mraid.LogLevelEnum.DEBUG;",
            "mraid.fireStateChangeEvent('default');"
        ).forEach { assertTrue(it, it in scripts) }
        // The ready event must be the last of the setup scripts.
        assertEquals("mraid.fireReadyEvent();", shadow.scripts.last())
        assertEquals(listOf("loaded"), heard)

        follow("mraid://close")
        assertEquals("mraid.fireStateChangeEvent('hidden');", shadow.scripts.last())
        assertEquals(listOf("loaded", "close"), heard)
    }

    @Test
    fun commandsReachTheDeviceAndTheListener() {
        // The url parameter is URL-decoded, so the query's & and = survive into the intent data.
        follow("mraid://open?url=https%3A%2F%2Fexample.com%2F%3Fa%3D1%26b%3D2")
        assertEquals(Intent.ACTION_VIEW to "https://example.com/?a=1&b=2", nextActivity()!!.let { it.action to it.dataString })

        // Without CALL_PHONE a tel: link starts nothing, and with the permission it starts
        // ACTION_DIAL.
        follow("mraid://open?url=tel%3A123")
        assertNull(nextActivity())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        follow("mraid://open?url=tel%3A123")
        assertEquals(Intent.ACTION_DIAL, nextActivity()!!.action)

        // A 300x250 resize at offset 0,0 reaches the listener and moves the creative to the
        // resized state.
        follow("mraid://setResizeProperties?width=300&height=250&offsetX=0&offsetY=0&allowOffscreen=true")
        follow("mraid://resize")
        assertEquals("resize 300 250 0 0", heard.last())
        assertEquals("mraid.fireStateChangeEvent('resized');", shadow.scripts.last())
        // With a non-integer width, the last resize the listener heard is still 300 250 0 0.
        follow("mraid://setResizeProperties?width=320.5&height=250&offsetX=0&offsetY=0&allowOffscreen=true")
        follow("mraid://resize")
        assertEquals("resize 300 250 0 0", heard.last())

        follow("mraid://unknown")
        assertTrue("MRAID error: unknown command \"unknown\"" in logged(Log.ERROR))
        // open with no url parameter starts nothing.
        follow("mraid://open")
        assertNull(nextActivity())

        // With this check on, Robolectric throws when no activity resolves an intent. The view
        // must catch that and log it.
        shadowOf(activity.application).checkActivities(true)
        follow("mraid://open?url=market%3A%2F%2Fdetails")
        assertTrue(logged(Log.ERROR).contains("Handle exception!"))
    }

    @Test
    fun storePictureSavesTheServedPicture() {
        // The served bytes are compared byte for byte both in the app's pictures folder and in the
        // gallery stream.
        val picture = byteArrayOf(-119, 80, 78, 71, 1, 2, 3)
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(picture)))
        server.start()
        val resolver = shadowOf(activity.contentResolver)
        val gallery = ByteArrayOutputStream()
        // Robolectric numbers the inserts from 1.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
        // The picture is fetched from the mock server's /pic.png path.
        follow("mraid://storePicture?url=" + server.url("/pic.png"))
        val folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // The download runs off the main thread, so the test polls until both the file copy and
        // the gallery write exist.
        awaitMain { folder.listFiles()!!.any { it.readBytes().contentEquals(picture) } && gallery.size() > 0 }
        val values = resolver.insertStatements.single().contentValues
        // The MediaStore insert must carry the image/png MIME type and the Pictures relative path.
        assertEquals(listOf("image/png", Environment.DIRECTORY_PICTURES), listOf("mime_type", "relative_path").map { values.getAsString(it) })
        assertTrue(gallery.toByteArray().contentEquals(picture))
        server.shutdown()
    }

    /**
     * Sends a touch at the given x and y=10 with zero down and event times.
     */
    private fun touch(action: Int, x: Float) = webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))

    @Test
    fun linksOpenOnlyAfterATap() {
        // A link followed before any touch opens nothing.
        follow("https://landing.example/")
        assertNull(nextActivity())

        // A down at x=10 and an up at x=60, 50 pixels apart, still count as a tap that enables the
        // next link.
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_UP, 60f)
        follow("https://landing.example/")
        assertEquals("https://landing.example/", nextActivity()!!.dataString)
    }
}
