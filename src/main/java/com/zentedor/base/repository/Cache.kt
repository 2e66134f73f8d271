/*
 * Adds placement, carrier, network type and user agent fields on top of Storage, and hands out one
 * shared CacheImpl that is created on first request.
 */
package com.zentedor.base.repository

import com.zentedor.base.network.model.NetworkType

interface Cache : Storage {
    var placementId: String
    var carrier: String?
    var networkType: NetworkType?
    var userAgent: String?

    companion object {
        @Volatile
        private var instance: Cache? = null

        internal fun getInstance(): Cache {
            var current = instance

            if (current != null) {
                return current
            }

            synchronized(this) {
                // Re-read under the lock so a thread that lost the race returns the instance just
                // stored instead of creating a second one.
                current = instance

                if (current != null) {
                    return current as Cache
                }

                current = CacheImpl()
                instance = current
            }

            return current as Cache
        }
    }
}
