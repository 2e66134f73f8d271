/*
 * Immutable record of the device's OS, maker, model, type and screen size.
 */
package com.zentedor.base.model

import com.zentedor.base.network.model.DeviceType

data class DeviceInfo(
    val os: String?,
    val osVersion: String?,
    val make: String?,
    val model: String?,
    val type: DeviceType,
    val width: Int,
    val height: Int
)
