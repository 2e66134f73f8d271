/*
 * Drives RequestManager's event and log reports against a mock web server. It checks the paths and
 * JSON bodies sent, the session stored from each reply, what gets logged, and which errors reach
 * the controller. Each test queues the server's replies before starting a request and waits on the
 * main looper for the outcome.
 */
package com.zentedor.base.network

import android.util.Log
import com.google.gson.JsonParser
import com.zentedor.base.awaitMain
import com.zentedor.base.common.AdController
import com.zentedor.base.logged
import com.zentedor.base.logging.LogType
import com.zentedor.base.network.retrofit.RetrofitRequestProcessor
import com.zentedor.base.repository.Repository
import com.zentedor.common.network.NetworkError
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdEventReportTest : AdServerTest() {

    private fun loadAd() {
        server.enqueue(MockResponse().setBody(AD_REPLY))
        controller.loadAd()
        // Waits for both the ad and its session, since they arrive by separate paths.
        awaitMain { controller.loaded.isNotEmpty() && Repository.session?.sessionId == "s1" }
        // Taking the ad request here leaves later takeRequest calls only the reports.
        server.takeRequest()
    }

    @Test
    fun reportsCarryTheAdAndTheStoredSession() {
        loadAd()
        val reports = listOf<Pair<String, (AdController) -> Unit>>(
            "imp" to RequestManager::reportImpressionEvent,
            "view" to RequestManager::reportViewEvent,
            "click" to RequestManager::reportClickEvent
        )
        reports.forEachIndexed { index, (path, report) ->
            server.enqueue(MockResponse().setBody("""{"uid":"u${index + 2}","sid":"s${index + 2}"}"""))
            report(controller)
            val request = server.takeRequest()
            assertEquals("/api/v1/ad/event/$path", request.path)
            val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
            assertEquals(listOf("p1", "a1", "s${index + 1}", "u${index + 1}"), listOf("plc", "adid", "sid", "uid").map { body[it].asString })
            // Waiting for the new session keeps the next report from going out with the old one.
            awaitMain { Repository.session?.sessionId == "s${index + 2}" && Repository.session?.userId == "u${index + 2}" }
        }
        // All three reports must have logged success.
        assertEquals(3, logged().count { it.startsWith("Report ad event ") && it.endsWith(" success") })
    }

    @Test
    fun failedReportsAreLoggedAndUnauthorizedReloads() {
        loadAd()
        server.enqueue(MockResponse().setResponseCode(400))
        RequestManager.reportViewEvent(controller)
        // A 400 is only logged and does not reach the controller.
        awaitMain { logged(Log.ERROR).any { it.startsWith("Report ad event \"view\" failed: [400]") } }

        server.enqueue(MockResponse().setResponseCode(401))
        // A 401 makes the controller load again, so an ad reply follows and the ad request comes
        // after the click report.
        server.enqueue(MockResponse().setBody(AD_REPLY))
        RequestManager.reportClickEvent(controller)
        awaitMain { controller.loaded.size == 2 }
        assertEquals(listOf("view", "click").map { "/api/v1/ad/event/$it" } + "/api/v1/ad/req", List(3) { server.takeRequest().path })
        assertTrue(controller.errors.isEmpty())
    }

    @Test
    fun reportsWithoutAnAdOrAServerReachTheController() {
        // With no ad loaded, currentAdId is null and the report fails before any request. Unknown
        // reaches the controller, and the controller then leaves the map once its job ends.
        RequestManager.reportImpressionEvent(controller)
        awaitMain { controller.errors == listOf(NetworkError.Unknown) && !RequestManager.adControllersMap.containsKey(controller.hashCode()) }

        controller.currentAdId = "a1"
        // An .invalid host never resolves, so the report fails with UnknownHostException and the
        // controller gets NoConnection.
        RequestManager.processor = RetrofitRequestProcessor("http://nohost.invalid/")
        RequestManager.reportViewEvent(controller)
        awaitMain { controller.errors == listOf(NetworkError.Unknown, NetworkError.NoConnection) }
        // Neither failed report reached the mock server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun logsAreReportedWithoutAController() {
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setResponseCode(400))
        // Log reports have no controller: the first reply succeeds, and the second, a 400, only
        // logs an error.
        RequestManager.reportLog(LogType.Warn, "low memory")
        awaitMain { "Report log successfully" in logged() }
        val body = JsonParser.parseString(server.takeRequest().body.readUtf8()).asJsonObject
        assertEquals("Warn", body["type"].asString)
        assertEquals("low memory", body["message"].asString)

        RequestManager.reportLog(LogType.Error, "crash")
        awaitMain { logged(Log.ERROR).any { it.startsWith("Report log failed: [400]") } }
    }
}
