/*
 * Checks that SDK events reach Logcat under the SDK's tag with the level, text and throwable each
 * event sets, and that nothing is logged once Repository.debug is false.
 */
package com.zentedor.base.logging

import android.util.Log
import com.zentedor.base.repository.Repository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdLogTest {

    private val boom = IllegalStateException("boom")

    private fun logEvents() {
        AdEvents.AdLoadingStarted()
        NetworkEvents.RetryRequest(503, "Busy", "ad/req")
        // Only this event carries a throwable; its message holds the code in brackets, then the
        // exception's text.
        AdEvents.AdLoadingFailed(500, boom)
    }

    @Test
    fun eventsReachLogcatAtTheirLevelOnlyInDebug() {
        Repository.debug = true
        logEvents()
        val logs = ShadowLog.getLogsForTag("ZenteDor")
        assertEquals(
            listOf(
                Log.INFO to "Ad loading started",
                Log.WARN to "Request error: [503] Busy\nRetrying request: ad/req",
                Log.ERROR to "Ad loading failed: [500] java.lang.IllegalStateException: boom"
            ),
            logs.map { it.type to it.msg }
        )
        // The throwable is handed to Logcat as well as written into the message.
        assertEquals(listOf(null, null, boom), logs.map { it.throwable })

        // The log is cleared so the emptiness check sees only entries made with debug off.
        ShadowLog.clear()
        Repository.debug = false
        logEvents()
        assertTrue(ShadowLog.getLogsForTag("ZenteDor").isEmpty())
    }
}
