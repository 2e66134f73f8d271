/*
 * Base class for ad tests. It gives each test a fresh repository, a running MockWebServer and a
 * RequestManager whose processor points at that server. It also stops both after each test. JUnit
 * builds a new instance for every test method, so server and controller are never shared between
 * tests.
 */
package com.zentedor.base.network

import com.zentedor.base.RecordingController
import com.zentedor.base.initRepository
import com.zentedor.base.network.retrofit.RetrofitRequestProcessor
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before

/** Points RequestManager at a MockWebServer on 127.0.0.1 for each test, with a controller for "p1". */
abstract class AdServerTest {
    protected val server = MockWebServer()
    protected val controller = RecordingController()

    @Before
    fun startServer() {
        initRepository()
        server.start()
        // server.url gives the base URL with the server's chosen port. Joined with the "/api/v1/"
        // path, an ad request reaches the server as POST /api/v1/ad/req.
        RequestManager.processor = RetrofitRequestProcessor(server.url("/api/v1/").toString())
    }

    @After
    fun stopServer() {
        // Pausing the refresh helper first keeps a timer-driven load from running against a server
        // that has shut down.
        controller.autoRequestAdHelper.pause()
        server.shutdown()
    }
}
