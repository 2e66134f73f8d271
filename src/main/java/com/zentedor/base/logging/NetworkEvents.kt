/*
 * Holds the network log events: JsMessage fills two placeholders and RetryRequest fills three.
 */
package com.zentedor.base.logging

enum class NetworkEvents(val event: Event) : Event {
    JsMessage(InfoEvent("JavaScript message: \"{0}\"\n{1}")),
    RetryRequest(WarnEvent("Request error: [{0}] {1}\nRetrying request: {2}")),
    ;

    override fun invoke(vararg args: Any?) {
        event(*args)
    }
}
