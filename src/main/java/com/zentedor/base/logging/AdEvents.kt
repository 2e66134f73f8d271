/*
 * Holds the ad lifecycle log messages: reporting, loading, refresh timer and view-event timer.
 * Each constant wraps an InfoEvent, WarnEvent or ErrorEvent template and is itself an Event.
 * Callers invoke it with positional arguments that fill the {n} placeholders.
 */
package com.zentedor.base.logging

enum class AdEvents(val event: Event) : Event {
    // Reporting
    ReportImpression(InfoEvent("Report impression ad event")),
    ReportView(InfoEvent("Report view ad event")),
    ReportClick(InfoEvent("Report click ad event")),
    ReportAdEventSuccess(InfoEvent("Report ad event \"{0}\" success")),
    ReportAdEventError(ErrorEvent("Report ad event \"{0}\" failed: [{1}] {2}")),

    // Ads loading
    AdLoadingStarted(InfoEvent("Ad loading started")),
    AdLoadingFinished(InfoEvent("Ad loading finished")),
    AdLoadingFailed(ErrorEvent("Ad loading failed: [{0}] {1}")),
    AdRequestResultIsNull(ErrorEvent("Ad loading error: result is null")),
    OnShowFailedViewDetached(WarnEvent("Ad showing failed: view is detached")),
    OnShowFailedViewDestroyed(WarnEvent("Ad showing failed: view is destroyed")),
    /**
     * Numeric delays go through MessageFormat's number formatting, so 30000 logs as "delay: 30,000
     * ms" in an English locale.
     */
    AdRefreshTimerStarted(InfoEvent("Ad refresh timer started, delay: {0} ms")),
    AdRefreshTimerPaused(InfoEvent("Ad refresh timer paused, delay: {0} ms")),
    AdRefreshTimerDone(InfoEvent("Ad refresh timer iteration done")),

    // Autocapture view ad event
    ViewEventTimerStarted(InfoEvent("View event timer started, delay: {0} ms")),
    ViewEventTimerPaused(InfoEvent("View event timer paused, delay: {0} ms")),
    ViewEventTimerDone(InfoEvent("View event timer done")),
    ;

    override fun invoke(vararg args: Any?) {
        event(*args)
    }
}
