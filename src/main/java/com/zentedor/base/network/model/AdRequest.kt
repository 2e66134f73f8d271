package com.zentedor.base.network.model

import com.google.gson.annotations.SerializedName

/**
 * Ad request model
 */
data class AdRequest(
    /**
     * Ad unit name
     */
    @SerializedName("plc")
    var adUnit: String,

    /**
     * Unique identifier of the user
     */
    @SerializedName("uid")
    var userId: String? = null,

    /**
     * Session identifier
     */
    @SerializedName("sid")
    var sessionId: String? = null,

    /**
     * Run this ad request in 'test' mode
     */
    @SerializedName("test")
    var test: Boolean? = null,

    /**
     * Advertiser ID
     */
    @SerializedName("adid")
    var adId: String? = null,

    @SerializedName("coppa")
    var coppa: Boolean? = null,

    @SerializedName("gdpr")
    var gdpr: Boolean? = null,

    @SerializedName("gdpr_consent")
    var gdprConsent: String? = null,

    @SerializedName("dnt")
    var doNotTrack: Boolean? = null,

    @SerializedName("dh")
    var deviceHeight: Int? = null,

    @SerializedName("dw")
    var deviceWidth: Int? = null,

    /**
     * User Year of Birth
     */
    @SerializedName("yob")
    var yearOfBirth: Int? = null,

    @SerializedName("gender")
    var gender: String? = null,

    @SerializedName("lat")
    var latitude: Double? = null,

    @SerializedName("long")
    var longitude: Double? = null,

    /**
     * Country code
     */
    @SerializedName("country")
    var country: String? = null,

    /**
     * Name of the region
     */
    @SerializedName("region")
    var region: String? = null,

    /**
     * Name of the city
     */
    @SerializedName("city")
    var city: String? = null,

    /**
     * Zipcode
     */
    @SerializedName("zip")
    var zip: String? = null,

    /**
     * User agent of the device
     */
    @SerializedName("ua")
    var userAgent: String? = null,

    /**
     * Device manufacturer
     */
    @SerializedName("make")
    var make: String? = null,

    /**
     * Device model
     */
    @SerializedName("model")
    var model: String? = null,

    /**
     * Name of the wireless carrier
     */
    @SerializedName("carrier")
    var carrier: String? = null,

    /**
     * Type of network connection
     */
    @SerializedName("network")
    var network: NetworkType? = null,

    /**
     * Device operating system
     */
    @SerializedName("os")
    var os: String? = null,

    /**
     * Device operating system version
     */
    @SerializedName("osv")
    var osVersion: String? = null,

    @SerializedName("devicetype")
    var deviceType: DeviceType? = null
)
