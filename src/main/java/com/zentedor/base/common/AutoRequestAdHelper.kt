/*
 * Runs one ad controller's refresh loop. Each request ends in one of three outcomes: an ad, a
 * failure code, or no result. The outcome goes to its handler, and then the timer restarts. When
 * the timer ends, onEnd loads the next ad, whose outcome comes back here.
 */
package com.zentedor.base.common

import com.zentedor.base.BuildConfig
import com.zentedor.base.logging.AdEvents
import com.zentedor.base.network.RequestAdErrorHandler
import com.zentedor.base.network.RequestAdLoadedHandler
import com.zentedor.base.network.RequestAdServerErrorHandler
import com.zentedor.base.network.model.AdResponse
import com.zentedor.base.repository.Repository
import com.zentedor.base.repository.Session
import com.zentedor.base.util.PauseableTimer

/**
 * Passes an ad request's result to [adController], then loads the next ad
 * [BuildConfig.DEFAULT_REFRESH_TIME] later.
 */
internal class AutoRequestAdHelper(private val adController: AdController) : PauseableTimer() {

    fun notifyResultReceived(response: AdResponse) {
        // Stores the response's session and user ids as the current session.
        Repository.async({ session = Session(response.sessionId, response.userId) })
        // This is null when the response has no tags.
        adController.currentAdId = response.tags.firstOrNull()?.adId
        RequestAdLoadedHandler(adController, response).run()
        restart()
    }

    fun notifyLoadingFailed(code: Int) {
        RequestAdErrorHandler(adController, code).run()
        restart()
    }

    fun notifyResultIsNull() {
        RequestAdServerErrorHandler(adController).run()
        restart()
    }

    /**
     * Every outcome ends here, so a failure or an empty result schedules the next load just as a
     * loaded ad does.
     */
    private fun restart() {
        pause()
        reset()
        start()
    }

    override fun getPeriod(): Long = BuildConfig.DEFAULT_REFRESH_TIME

    override fun onStart(delay: Long) = AdEvents.AdRefreshTimerStarted(delay)

    override fun onPause(delay: Long) = AdEvents.AdRefreshTimerPaused(delay)

    override fun onEnd() {
        AdEvents.AdRefreshTimerDone()
        adController.loadAd()
    }
}
