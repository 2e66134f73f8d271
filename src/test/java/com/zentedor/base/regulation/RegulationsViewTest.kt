/*
 * Checks that RegulationsView loads its page with JavaScript on and consumes its own link scheme.
 * The links are consumed whether or not a listener is set. Each link reaches the listener's
 * matching method. Any other URL leaves the view as an external ACTION_VIEW activity in a new
 * task.
 */
package com.zentedor.base.regulation

import android.content.Intent
import com.zentedor.base.navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegulationsViewTest {

    @Test
    fun pageIsLoadedAndItsLinksReachTheListener() {
        val app = RuntimeEnvironment.getApplication()
        val view = RegulationsView(app)
        val shadow = shadowOf(view)
        // The shadow records the last loadDataWithBaseURL call, so the view must have loaded
        // REGULATIONS_PAGE while being constructed.
        assertEquals(REGULATIONS_PAGE, shadow.lastLoadDataWithBaseURL.data)
        assertTrue(view.settings.javaScriptEnabled)
        val links = listOf("zentedor://regulations?yes", "zentedor://regulations?no", "zentedor://close")
        // A true return means the view handles the URL itself and the WebView does not navigate.
        fun follow(url: String) = assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(view, navigation(url)))

        // With no listener set, the links must still be consumed without starting any activity.
        links.forEach { follow(it) }
        assertNull(shadowOf(app).nextStartedActivity)

        val heard = mutableListOf<String>()
        view.listener = object : RegulationsView.Listener {
            override fun onClose() { heard += "close" }
            override fun onChooseNo() { heard += "no" }
            override fun onChooseYes() { heard += "yes" }
        }
        links.forEach { follow(it) }
        // The heard order follows the links list: yes, no, close.
        assertEquals(listOf("yes", "no", "close"), heard)
        assertNull(shadowOf(app).nextStartedActivity)

        follow("https://ads-provider.example")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://ads-provider.example", intent.action to intent.dataString)
        // Masking with the flag checks only NEW_TASK, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
