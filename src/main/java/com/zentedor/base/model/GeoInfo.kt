/*
 * Location record holding coordinates plus country and postal codes.
 */
package com.zentedor.base.model

data class GeoInfo(
    val latitude: Double,
    val longitude: Double,
    val countryCode: String,
    val postalCode: String
)
