/*
 * Declares the user, device, privacy and session fields, and hands out one StorageImpl per
 * process, built from the Context given on the first call.
 */
package com.zentedor.base.repository

import android.content.Context

import com.zentedor.base.model.DeviceInfo
import com.zentedor.base.model.GeoInfo
import com.zentedor.common.regulation.Regulations

interface Storage {
    var canCollectPrivacyInfo: Boolean?
    var gender: String?
    var yearOfBirth: Int?
    var geoInfo: GeoInfo?
    var deviceInfo: DeviceInfo?
    var regulations: Regulations?
    var session: Session?

    companion object {
        @Volatile
        private var instance: Storage? = null

        internal fun getInstance(context: Context): Storage {
            var current = instance

            if (current != null) {
                return current
            }

            synchronized(this) {
                current = instance

                if (current != null) {
                    return current as Storage
                }

                // Only the first caller's Context is used, and later calls return this instance
                // and ignore their argument.
                current = StorageImpl(context)
                instance = current
            }

            return current as Storage
        }
    }
}
