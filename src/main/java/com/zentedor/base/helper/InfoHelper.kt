/*
 * Collects device and connection facts from Android system services and JVM properties: connection
 * kind, carrier, user agent, OS, make, model, screen size and form factor. The object holds no
 * state of its own, and each call reads the services afresh. Where a service or permission is
 * missing, these helpers return Unknown, null or false. Network type is resolved in two stages:
 * the connectivity service picks out WiFi or Ethernet, and anything else is passed on to the
 * telephony radio type. getDeviceInfo assembles the private getters into a DeviceInfo,
 * updateDeviceInfo runs that inside Repository.async, and geo lookup is handed to GeoHelper.
 */
package com.zentedor.base.helper

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.zentedor.base.R
import com.zentedor.base.model.DeviceInfo
import com.zentedor.base.model.GeoInfo
import com.zentedor.base.network.model.DeviceType
import com.zentedor.base.network.model.NetworkType
import com.zentedor.base.repository.Repository
import com.zentedor.base.util.PermissionsHelper

object InfoHelper {

    /**
     * Returns geo info for device.
     */
    suspend fun getDeviceGeoInfo(context: Context): GeoInfo? {
        return GeoHelper.getDeviceGeoInfo(context)
    }

    /**
     * Returns Current network type and subtype of device or [NetworkType.Unknown].
     */
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): NetworkType =
        if (PermissionsHelper.canAccessNetworkState(context)) {
            // If the connectivity service is unavailable, the whole lookup falls through to the
            // Unknown value after the run block.
            context.getSystemService(Context.CONNECTIVITY_SERVICE)?.run {
                this as ConnectivityManager

                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                        val capabilities = getNetworkCapabilities(activeNetwork)

                        when {
                            capabilities == null -> getNetworkTypeFromTelephonyManager(context)
                            // WiFi is tested before Ethernet, so a network reporting both
                            // transports counts as WiFi, and any other transport is decided by the
                            // telephony radio type.
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WiFi
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.Ethernet
                            else -> getNetworkTypeFromTelephonyManager(context)
                        }
                    }
                    else -> {
                        // Below API 23 the deprecated activeNetworkInfo is used instead. With no
                        // active network its type is null, so the telephony lookup decides.
                        @Suppress("DEPRECATION")
                        when (activeNetworkInfo?.type) {
                            ConnectivityManager.TYPE_WIFI -> NetworkType.WiFi
                            ConnectivityManager.TYPE_ETHERNET -> NetworkType.Ethernet
                            else -> getNetworkTypeFromTelephonyManager(context)
                        }
                    }
                }
            } ?: NetworkType.Unknown
        } else {
            NetworkType.Unknown
        }

    /**
     * Maps the telephony radio type to a generation bucket, for example NETWORK_TYPE_HSPAP to
     * Cellular3G. Unknown comes back only when the telephony service itself is unavailable.
     */
    @SuppressLint("MissingPermission")
    private fun getNetworkTypeFromTelephonyManager(context: Context): NetworkType =
        context.getSystemService(Context.TELEPHONY_SERVICE)?.run {
            this as TelephonyManager

            // Any radio type not listed here, including an unknown one or one that needs the
            // phone-state permission the app lacks, maps to the generic Cellular value.
            when (try { networkType } catch (e: SecurityException) { TelephonyManager.NETWORK_TYPE_UNKNOWN }) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.Cellular2G
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.Cellular3G
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.Cellular4G
                else -> NetworkType.Cellular
            }
        } ?: NetworkType.Unknown

    /**
     * Returns current device carrier or `null`.
     */
    fun getDeviceCarrier(context: Context): String? =
        context.getSystemService(Context.TELEPHONY_SERVICE)?.run {
            this as TelephonyManager

            // An empty network operator name falls back to the SIM operator name, which may itself
            // be empty. A missing telephony service makes the whole result null.
            when (networkOperatorName.isEmpty()) {
                true -> simOperatorName
                else -> networkOperatorName
            }
        }

    /**
     * Returns full User Agent header propery value.
     */
    fun getUserAgent(context: Context) : String? =
        WebSettings.getDefaultUserAgent(context)

    /**
     * Returns info about current device
     */
    fun getDeviceInfo(context: Context) : DeviceInfo {
        // Width and height are raw pixel counts from the resources' display metrics, read once per
        // call.
        val metrics = context.resources.displayMetrics

        return DeviceInfo(
            os = getDeviceOs(),
            osVersion = getDeviceOsVersion(),
            make = getDeviceMake(),
            model = getDeviceModel(),
            type = getDeviceType(context),
            width = metrics.widthPixels,
            height = metrics.heightPixels
        )
    }

    /**
     * Collects device info and assigns it to deviceInfo inside the Repository.async block; this
     * returns no result to the caller.
     */
    fun updateDeviceInfo(context: Context) {
        Repository.async({ deviceInfo = getDeviceInfo(context) })
    }

    /**
     * Returns name of device OS
     */
    private fun getDeviceOs() : String? =
        when {
            // The check is case-sensitive on java.vendor.url. Otherwise the JVM's os.name is
            // returned, and that can be null, hence the String? type.
            System.getProperty("java.vendor.url")?.contains("android") == true -> "Android"
            else -> System.getProperty("os.name")
        }

    /**
     * Returns version of device OS
     */
    private fun getDeviceOsVersion() = Build.VERSION.RELEASE

    /**
     * Returns make of device
     */
    private fun getDeviceMake() = Build.MANUFACTURER

    /**
     * Returns model version of device
     */
    private fun getDeviceModel() = Build.MODEL

    /**
     * Returns type of current device
     */
    private fun getDeviceType(context: Context) =
        when {
            // TV is checked first, so a device whose resources also flag it as a tablet still
            // reports TV.
            isTV(context) -> DeviceType.TV
            isTablet(context) -> DeviceType.Tablet
            else -> DeviceType.Phone
        }

    /**
     * The flag is a boolean resource, so its value follows whichever resource qualifiers match the
     * current configuration.
     */
    private fun isTablet(context: Context) = context.resources.getBoolean(R.bool.isTablet)

    private fun isTV(context: Context) : Boolean =
        context.getSystemService(Context.UI_MODE_SERVICE)?.run {
            this as UiModeManager
             // A missing UI mode service counts as not a TV.
             currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        } ?: false
}
