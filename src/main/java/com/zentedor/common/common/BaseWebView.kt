package com.zentedor.common.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.zentedor.base.logging.SdkEvents

/**
 * WebView with JavaScript on, since the pages it shows run scripts.
 */
@SuppressLint("SetJavaScriptEnabled")
open class BaseWebView(
    context: Context,
    attrs: AttributeSet?,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
) : WebView(context, attrs, defStyleAttr, defStyleRes) {

    init {
        settings.javaScriptEnabled = true
    }

    /**
     * Opens [uri] in the device's browser; outside an Activity it starts a new task. With no app
     * for the link, the failure is logged.
     */
    protected fun openLinkInExternalBrowser(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            SdkEvents.HandleException(e)
        }
    }
}
