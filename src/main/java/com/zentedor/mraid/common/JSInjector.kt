/*
 * Declares the one method through which JavaScript text is handed off to be run.
 */
package com.zentedor.mraid.common

interface JSInjector {
    fun injectJS(js: String)
}
