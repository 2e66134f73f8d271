/*
 * Plain holder for the Storage values. Each field is mutable, nullable and defaults to null, so a
 * fresh instance has nothing set.
 */
package com.zentedor.base.repository

import com.zentedor.base.model.DeviceInfo
import com.zentedor.base.model.GeoInfo
import com.zentedor.common.regulation.Regulations

/**
 * StorageImpl passes the property references of this class to its FileProperty delegates.
 */
internal data class StorageData(
    override var canCollectPrivacyInfo: Boolean? = null,
    override var gender: String? = null,
    override var yearOfBirth: Int? = null,
    override var geoInfo: GeoInfo? = null,
    override var deviceInfo: DeviceInfo? = null,
    override var regulations: Regulations? = null,
    override var session: Session? = null,
) : Storage
