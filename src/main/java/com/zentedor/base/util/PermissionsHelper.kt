/*
 * Checks whether the app holds the permissions for network, network-state and location access, and
 * logs an SDK event when one is denied. Each public check passes its event and permission names to
 * one shared helper.
 */
package com.zentedor.base.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zentedor.base.logging.Event
import com.zentedor.base.logging.SdkEvents

internal object PermissionsHelper {

    fun canAccessNetwork(context: Context): Boolean =
        checkPermission(
            context,
            SdkEvents.NetworkPermissionsNotGranted,
            Manifest.permission.INTERNET
        )

    fun canAccessNetworkState(context: Context): Boolean =
        checkPermission(
            context,
            SdkEvents.NetworkStatePermissionsNotGranted,
            Manifest.permission.ACCESS_NETWORK_STATE
        )

    /**
     * Both location permissions must be granted, so holding only coarse location still returns
     * false.
     */
    fun canAccessLocation(context: Context): Boolean =
        checkPermission(
            context,
            SdkEvents.LocationPermissionsNotGranted,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    // Helper function used to check for permissions and log failure event if failed
    private fun checkPermission(context: Context, onFailure: Event, vararg permissions: String): Boolean {
        // Stops at the first denied permission, so the failure event is logged at most once per
        // call.
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED) {
                onFailure()
                return false
            }
        }
        return true
    }
}
