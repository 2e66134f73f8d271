/*
 * Checks the ad request path against the mock server that AdServerTest starts. Each test queues
 * canned replies and calls controller.loadAd(). It then polls the main looper with awaitMain until
 * the controller has recorded an ad or an error. Finally it checks what reached the server and
 * what the controller got. The tests cover the request fields, consent gating of private fields,
 * the refresh timer and the mapping of failed replies to AdError values.
 */
package com.zentedor.base.network

import android.Manifest
import android.telephony.TelephonyManager
import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zentedor.base.awaitMain
import com.zentedor.base.logged
import org.robolectric.RuntimeEnvironment
import com.zentedor.base.model.GeoInfo
import com.zentedor.base.network.retrofit.RetrofitRequestProcessor
import com.zentedor.base.repository.Repository
import com.zentedor.common.network.AdError
import com.zentedor.common.network.NetworkError
import com.zentedor.common.network.ServiceError
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One reply with session id s1, user id u1, a 320x50 size, a position and two tags in order. The
 * tests expect the tag ids in this order, the first tag to become the current ad, and s1/u1 to end
 * up in Repository.session.
 */
const val AD_REPLY = """{"uid":"u1","sid":"s1","w":320,"h":50,"pos":"Footer",
    "tags":[{"adid":"a1","adm":"<div>one</div>"},{"adid":"a2","adm":"<div>two</div>"}]}"""

@RunWith(RobolectricTestRunner::class)
class AdLoadingTest : AdServerTest() {

    @Before
    fun withoutConsent() {
        // JUnit runs the superclass @Before first, so this runs after startServer and turns
        // consent off for every test. Only privacyFieldsGoOnlyWithConsent turns it back on.
        Repository.canCollectPrivacyInfo = false
    }

    /**
     * takeRequest blocks until a request has been recorded and returns requests in arrival order,
     * so each call reads the body of the next request.
     */
    private fun requestBody(): JsonObject = JsonParser.parseString(server.takeRequest().body.readUtf8()).asJsonObject

    @Test
    fun loadAdDeliversTheAdOnTheMainThread() {
        server.enqueue(MockResponse().setBody(AD_REPLY))

        controller.loadAd()
        // The wait ends only when an ad has arrived and the controller is no longer in
        // RequestManager.adControllersMap under its hashCode.
        awaitMain { controller.loaded.isNotEmpty() && !RequestManager.adControllersMap.containsKey(controller.hashCode()) }

        val request = server.takeRequest()
        assertEquals("POST /api/v1/ad/req HTTP/1.1", request.requestLine)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("p1", body["plc"].asString)
        // These device fields are expected even though consent is off.
        listOf("os", "osv", "make", "model", "devicetype", "dw", "dh").forEach { assertTrue(it, body.has(it)) }
        assertEquals(listOf("a1", "a2"), controller.loaded.single().tags.map { it.adId })
        assertEquals("a1", controller.currentAdId)
        assertFalse(controller.offMain)
        // awaitMain polls here instead of asserting once, so the session ids may be stored after
        // the ad reaches the controller.
        awaitMain { Repository.session?.sessionId == "s1" && Repository.session?.userId == "u1" }
    }

    @Test
    fun privacyFieldsGoOnlyWithConsent() {
        val app = RuntimeEnvironment.getApplication()
        // The network state permission and a carrier name give the carrier and network fields
        // something to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperatorName("Carrier")
        Repository.gender = "f"
        Repository.yearOfBirth = 1990
        Repository.geoInfo = GeoInfo(52.5, 13.4, "DE", "10115")
        val privacyFields = listOf("carrier", "network", "ua", "gender", "yob", "lat", "long", "country", "zip")
        // One reply for each of the two loads below; each load uses the next reply in the queue.
        repeat(2) { server.enqueue(MockResponse().setBody(AD_REPLY)) }

        Repository.canCollectPrivacyInfo = true
        controller.loadAd()
        // The controller keeps every loaded ad, so the second wait counts to 2 rather than
        // checking for non-empty.
        awaitMain { controller.loaded.size == 1 }
        val withConsent = requestBody()
        privacyFields.forEach { assertTrue(it, withConsent.has(it)) }
        assertEquals("DE", withConsent["country"].asString)

        // The same controller now loads again with consent off, and none of the nine fields may
        // appear.
        Repository.canCollectPrivacyInfo = false
        controller.loadAd()
        awaitMain { controller.loaded.size == 2 }
        val withoutConsent = requestBody()
        privacyFields.forEach { assertFalse(it, withoutConsent.has(it)) }
    }

    @Test
    fun eachResultStartsTheRefreshTimerThatLoadsTheNextAd() {
        // The first load ends in an error and the second reply waits for the timer-driven load.
        // Even an error result must start the refresh timer.
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setBody(AD_REPLY))
        controller.loadAd()
        awaitMain { controller.errors.isNotEmpty() }
        assertTrue("Ad refresh timer started, delay: 30,000 ms" in logged())

        // Calling onEnd directly stands in for the 30,000 ms delay, so the next load happens now
        // and uses the second reply.
        controller.autoRequestAdHelper.onEnd()
        awaitMain { controller.loaded.isNotEmpty() }
        assertEquals(2, server.requestCount)
        assertTrue("Ad refresh timer iteration done" in logged())
    }

    /**
     * Queues the replies in order and loads once. single() fails if the load recorded more than
     * one error. With no replies nothing is queued, which suits a request that never reaches the
     * server.
     */
    private fun errorFor(vararg replies: MockResponse): AdError {
        replies.forEach { server.enqueue(it) }
        controller.loadAd()
        awaitMain { controller.errors.isNotEmpty() }
        return controller.errors.single()
    }

    @Test
    fun noContentIsAServiceError() {
        assertEquals(ServiceError.NoContent, errorFor(MockResponse().setResponseCode(204)))
    }

    @Test
    fun serverErrorIsRetriedFourTimes() {
        // Five 500 replies are one first attempt plus four retries, and requestCount 5 shows that
        // exactly five requests reached the server.
        assertEquals(NetworkError.ServerError, errorFor(*Array(5) { MockResponse().setResponseCode(500) }))
        assertEquals(5, server.requestCount)
    }

    @Test
    fun nullResultIsAServerError() {
        // A body of the JSON literal null parses to no result and must map to ServerError.
        assertEquals(NetworkError.ServerError, errorFor(MockResponse().setBody("null")))
    }

    @Test
    fun unauthorizedLoadsAgainAndPassesTheErrorOn() {
        // The 401 is reported as ServerError, and the next load uses the queued ad reply, so two
        // requests arrive in total.
        assertEquals(NetworkError.ServerError, errorFor(MockResponse().setResponseCode(401), MockResponse().setBody(AD_REPLY)))
        awaitMain { controller.loaded.isNotEmpty() }
        assertEquals(2, server.requestCount)
    }

    @Test
    fun unknownHostIsNoConnection() {
        // A host under .invalid never resolves, so the request fails before reaching any server.
        RequestManager.processor = RetrofitRequestProcessor("http://nohost.invalid/")
        assertEquals(NetworkError.NoConnection, errorFor())
        // The message names no host in quotes here; it is logged whole, and nothing else fails.
        awaitMain { logged(Log.ERROR).any { it.startsWith("Unable to connect to host: \"nohost.invalid") } }
        // The errors list still holds exactly one NoConnection after the log line appears.
        assertEquals(listOf(NetworkError.NoConnection), controller.errors)
    }
}
