/*
 * Small extensions and coroutine helpers: string slicing, parent lookup, HTML loading into a web
 * view, suspension that tolerates cancellation, and launching work on the main thread.
 */
package com.zentedor.base.util

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.zentedor.base.logging.SdkEvents
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * For example, "a|b|c" with '|' gives "b". Without a closing delimiter the whole string is
 * returned, as in OkHttp's own unknown-host messages, which quote no host.
 */
internal fun String.substringBetween(delimiter: Char): String {
    // A missing opening delimiter gives -1 + 1 = 0, so the search for the closing one starts at
    // the beginning of the string.
    val startIndex = indexOf(delimiter) + 1
    val endIndex = indexOf(delimiter, startIndex)
    return if (endIndex == -1) this else substring(startIndex, endIndex)
}

internal val View.viewGroup: ViewGroup?
    get() = parent as? ViewGroup

internal fun WebView.setContent(content: String) =
    loadDataWithBaseURL("", content, "text/html; charset=utf-8", "UTF-8", "")

/**
 * Cancellation is logged and turned into null, so to callers null may mean the wait was cancelled
 * rather than a real result.
 */
internal suspend inline fun <T> suspendCancellableCoroutineSafely(
    crossinline block: (CancellableContinuation<T>) -> Unit
): T? =
    try {
        suspendCancellableCoroutine(block)
    } catch (e: CancellationException) {
        SdkEvents.HandleException(e)
        null
    }

/**
 * The returned Job lets callers cancel the work, since GlobalScope ties it to no lifecycle.
 */
internal inline fun onUiThread(crossinline block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(Dispatchers.Main) { block() }
