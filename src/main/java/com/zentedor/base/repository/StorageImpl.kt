/*
 * Implements Storage on DataFile, created from the app's cache directory and the name "storage",
 * with StorageData as its type. Each property is delegated, so it has no backing field here and
 * every get and set goes through its FileProperty.
 */
package com.zentedor.base.repository

import android.content.Context

import com.zentedor.base.model.DeviceInfo
import com.zentedor.base.model.GeoInfo
import com.zentedor.common.regulation.Regulations

internal class StorageImpl(context: Context) : DataFile<StorageData>(context.cacheDir, "storage"), Storage {

    /**
     * Each delegate takes the StorageData property with the same name and type, so adding a
     * Storage field needs a matching StorageData field.
     */
    override var canCollectPrivacyInfo: Boolean? by FileProperty(StorageData::canCollectPrivacyInfo)
    override var gender: String? by FileProperty(StorageData::gender)
    override var yearOfBirth: Int? by FileProperty(StorageData::yearOfBirth)
    override var geoInfo: GeoInfo? by FileProperty(StorageData::geoInfo)
    override var deviceInfo: DeviceInfo? by FileProperty(StorageData::deviceInfo)
    override var regulations: Regulations? by FileProperty(StorageData::regulations)
    override var session: Session? by FileProperty(StorageData::session)
}
