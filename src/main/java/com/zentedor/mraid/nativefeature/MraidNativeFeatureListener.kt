/*
 * Native actions ad content can request; MraidNativeFeatureProvider implements each one by
 * checking support first, then launching an intent or calling MraidNativeFeatureHelper.
 */
package com.zentedor.mraid.nativefeature

interface MraidNativeFeatureListener {
    fun mraidNativeFeatureCallTel(url: String)
    fun mraidNativeFeatureCreateCalendarEvent(eventJSON: String)
    fun mraidNativeFeaturePlayVideo(url: String)
    fun mraidNativeFeatureOpenBrowser(url: String)
    fun mraidNativeFeatureStorePicture(url: String)
    fun mraidNativeFeatureSendSms(url: String)
}
