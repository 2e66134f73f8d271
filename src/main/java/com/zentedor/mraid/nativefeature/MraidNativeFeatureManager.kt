/*
 * Decides whether each native feature may be used: the feature must appear in
 * supportedNativeFeatures, and for calendar, SMS and telephone the app or caller must also hold
 * the matching permission. Inline video and picture storing need only the list entry.
 */
package com.zentedor.mraid.nativefeature

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import com.zentedor.base.logging.MraidEvents
import com.zentedor.mraid.common.MraidFeatures

class MraidNativeFeatureManager(private val context: Context, val supportedNativeFeatures: Array<MraidFeatures>) {

    fun isCalendarSupported(): Boolean {
        return isSupported(MraidFeatures.Calendar, Manifest.permission.WRITE_CALENDAR)
    }

    fun isInlineVideoSupported(): Boolean {
        return isSupported(MraidFeatures.InlineVideo)
    }

    fun isSmsSupported(): Boolean {
        return isSupported(MraidFeatures.SMS, Manifest.permission.SEND_SMS)
    }

    fun isStorePictureSupported(): Boolean {
        return isSupported(MraidFeatures.StorePicture)
    }

    fun isTelSupported(): Boolean {
        return isSupported(MraidFeatures.Telephone, Manifest.permission.CALL_PHONE)
    }

    private fun isSupported(feature: MraidFeatures): Boolean {
        val result = supportedNativeFeatures.contains(feature)
        if (!result) {
            MraidEvents.FeatureIsDisabled(feature)
        }
        return result
    }

    /**
     * A feature missing from the list logs both FeatureIsDisabled and FeatureIsNotSupported, and
     * its permission is never checked; a listed feature lacking permission logs only
     * FeatureIsNotSupported.
     */
    private fun isSupported(feature: MraidFeatures, permission: String): Boolean {
        val result = isSupported(feature) && hasPermission(context, permission)
        if (!result) {
            MraidEvents.FeatureIsNotSupported(feature)
        }
        return result
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
