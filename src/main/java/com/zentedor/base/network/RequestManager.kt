package com.zentedor.base.network

import com.zentedor.base.common.AdController
import com.zentedor.base.logging.LogType
import com.zentedor.base.network.model.AdEventResponse
import com.zentedor.base.network.model.AdResponse
import com.zentedor.base.network.retrofit.RetrofitRequestProcessor
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts the ad requests and event reports on Dispatchers.IO and keeps each controller, under its
 * hash, while it has jobs running.
 */
object RequestManager {

    /**
     * Sends the requests; replace it to talk to another server.
     */
    var processor: RequestProcessor = RetrofitRequestProcessor()

    val adControllersMap = ConcurrentHashMap<Int, AdController>()

    val jobsMap = ConcurrentHashMap<Int, MutableSet<Job>>()

    fun <T> createCallback(
        onError: suspend (code: Int, message: String) -> Unit,
        onSuccess: suspend (result: T?) -> Unit
    ): ResultCallback<T> = CallbackAdapter(onSuccess, onError)

    /**
     * On a 401 the controller under [hash] loads its ad again before [loadingFailed] runs.
     */
    fun createAdCallback(
        hash: Int,
        loadingFailed: suspend (code: Int, message: String) -> Unit,
        resultReceived: suspend (result: AdResponse?) -> Unit
    ): ResultCallback<AdResponse> = createCallback(AdCallbackHandler(hash, loadingFailed), resultReceived)

    fun createAdEventCallback(hash: Int, type: String): ResultCallback<AdEventResponse> =
        createCallback(AdCallbackHandler(hash, AdEventErrorHandler(type)), AdEventSuccessHandler(type))

    fun requestAd(adController: AdController) = launchFor(adController) { hash ->
        makeAdControllerRequestJob({ RequestAdNetworkRequest(hash, adController).requestAd() }, hash)
    }

    fun reportImpressionEvent(adController: AdController) = launchFor(adController) { hash ->
        makeAdControllerRequestAndSaveJob({ ReportImpressionEventRequest(hash, hash, adController)() }, hash)
    }

    fun reportViewEvent(adController: AdController) = launchFor(adController) { hash ->
        makeAdControllerRequestAndSaveJob({ ReportViewEventRequest(hash, hash, adController).run() }, hash)
    }

    fun reportClickEvent(adController: AdController) = launchFor(adController) { hash ->
        makeAdControllerRequestAndSaveJob({ runReportClickEvent(hash, hash, adController) }, hash)
    }

    fun reportLog(logType: LogType, message: String) {
        GlobalScope.launch(Dispatchers.IO) { launchRequest { ReportLogRequest(logType, message)() } }
    }

    /**
     * Registers the job, then its controller, before the job starts, so that an earlier job's
     * JobCleanup sees the new job and keeps the controller; JobCleanup drops both once they end.
     */
    private fun launchFor(adController: AdController, block: suspend CoroutineScope.(hash: Int) -> Unit) {
        val hash = adController.hashCode()
        val job = GlobalScope.launch(Dispatchers.IO, CoroutineStart.LAZY) { block(hash) }
        jobsMap.getOrPut(hash) { ConcurrentHashMap.newKeySet() }.add(job)
        adControllersMap[hash] = adController
        job.invokeOnCompletion(JobCleanup(hash, job))
        job.start()
    }
}
