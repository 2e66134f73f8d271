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
 * For example, "a|b|c" with '|' gives "b". If a closing delimiter is missing, indexOf returns -1
 * and substring throws.
 */
internal fun String.substringBetween(delimiter: Char): String {
    val startIndex = indexOf(delimiter) + 1
    return substring(startIndex, indexOf(delimiter, startIndex))
}

internal val View.viewGroup: ViewGroup?
    get() = parent as? ViewGroup

internal fun WebView.setContent(content: String) =
    loadDataWithBaseURL("", content, "text/html; charset=utf-8", "UTF-8", "")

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
 * The job belongs to no lifecycle, so only the returned Job can cancel it.
 */
internal inline fun onUiThread(crossinline block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(Dispatchers.Main) { block() }
