package com.zentedor.base.helper

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import com.zentedor.base.model.GeoInfo
import com.zentedor.base.util.PermissionsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object GeoHelper {

    /**
     * Returns the last known location with the country and postal code the geocoder gives for it,
     * or null without location permission or a known location.
     */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    suspend fun getDeviceGeoInfo(context: Context): GeoInfo? {
        if (!PermissionsHelper.canAccessLocation(context)) return null
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The newest fix among the enabled providers
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return null
        // The geocoder may block on the network, and throws when it has no backend.
        val address = withContext(Dispatchers.IO) {
            runCatching { Geocoder(context).getFromLocation(location.latitude, location.longitude, 1) }
                .getOrNull()?.firstOrNull()
        }
        return GeoInfo(location.latitude, location.longitude, address?.countryCode ?: "", address?.postalCode ?: "")
    }
}
