/*
 * Device kinds as an enum; unannotated, so Gson would use the exact constant names.
 */
package com.zentedor.base.network.model

enum class DeviceType{
    TV, Phone, Tablet
}
