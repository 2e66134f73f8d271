/*
 * Holds every Cache and Storage field in plain memory with no persistence, and all nullable fields
 * start as null.
 */
package com.zentedor.base.repository

import com.zentedor.base.model.DeviceInfo
import com.zentedor.base.model.GeoInfo
import com.zentedor.base.network.model.NetworkType
import com.zentedor.common.regulation.Regulations

internal class CacheImpl: Cache {
    /**
     * Reading placementId before anything assigns it throws UninitializedPropertyAccessException.
     */
    override lateinit var placementId: String
    override var canCollectPrivacyInfo: Boolean? = null
    override var gender: String? = null
    override var yearOfBirth: Int? = null
    override var carrier: String? = null
    override var networkType: NetworkType? = null
    override var userAgent: String? = null
    override var deviceInfo: DeviceInfo? = null
    override var geoInfo: GeoInfo? = null
    override var regulations: Regulations? = null
    override var session: Session? = null
}
