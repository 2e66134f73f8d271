/*
 * Sends alert, prompt, confirm and before-unload dialogs to one handler. Each dialog resolves at
 * once, so the page never waits on user input.
 */
package com.zentedor.mraid.view

import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.zentedor.base.logging.NetworkEvents

// Logs JS dialogs and confirms them right away.
class MraidWebChromeClient : WebChromeClient() {
    override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult) =
        onJsMessage(url, message, result)

    override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult) =
        onJsMessage(url, message, result)

    override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult) =
        onJsMessage(url, message, result)

    override fun onJsBeforeUnload(view: WebView, url: String?, message: String?, result: JsResult) =
        onJsMessage(url, message, result)

    /**
     * Returning true tells the WebView that the client handled the dialog, so it shows no default
     * dialog.
     */
    private fun onJsMessage(url: String?, message: String?, result: JsResult): Boolean {
        NetworkEvents.JsMessage(url, message)
        // Resolves the dialog as accepted. A before-unload dialog therefore lets navigation go
        // ahead, and a confirm dialog returns true to the script.
        result.confirm()
        return true
    }
}
