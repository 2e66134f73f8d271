/*
 * Implements the native feature callbacks by gating each on MraidNativeFeatureManager, then
 * starting an intent built from the given URL or delegating to MraidNativeFeatureHelper. Opening a
 * browser is the only action with no support check.
 */
package com.zentedor.mraid.nativefeature

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zentedor.base.logging.SdkEvents

class MraidNativeFeatureProvider(
    private val context: Context,
    private val featureManager: MraidNativeFeatureManager
) : MraidNativeFeatureListener {

    override fun mraidNativeFeatureCallTel(url: String) {
        if (featureManager.isTelSupported()) {
            // ACTION_DIAL opens the dialer with the URL's number filled in; the user still places
            // the call.
            startIntent(Intent.ACTION_DIAL, url)
        }
    }

    override fun mraidNativeFeatureCreateCalendarEvent(eventJSON: String) {
        if (featureManager.isCalendarSupported()) {
            MraidNativeFeatureHelper.createCalendarEvent(context, eventJSON)
        }
    }

    override fun mraidNativeFeaturePlayVideo(url: String) {
        if (featureManager.isInlineVideoSupported()) {
            // The video is handed to any app that can view the URL, not played inline.
            startViewIntent(url)
        }
    }

    override fun mraidNativeFeatureOpenBrowser(url: String) {
        startViewIntent(url)
    }

    override fun mraidNativeFeatureStorePicture(url: String) {
        if (featureManager.isStorePictureSupported()) {
            MraidNativeFeatureHelper.storePicture(context, url)
        }
    }

    override fun mraidNativeFeatureSendSms(url: String) {
        if (featureManager.isSmsSupported()) {
            startIntent(Intent.ACTION_SENDTO, url)
        }
    }

    /**
     * A URL that no installed app can handle is reported through SdkEvents instead of crashing the
     * caller.
     */
    private fun startIntent(action: String, url: String) {
        try {
            context.startActivity(Intent(action, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            SdkEvents.HandleException(e)
        }
    }

    private fun startViewIntent(url: String) {
        startIntent(Intent.ACTION_VIEW, url)
    }
}
