/*
 * Network callback that clears the cached network type in Repository whenever a network appears or
 * drops, so a stale value is not reused.
 */
package com.zentedor.base.network

import android.net.ConnectivityManager
import android.net.Network
import com.zentedor.base.repository.Repository

internal class ConnectivityListener : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        invalidateNetworkType()
    }

    override fun onLost(network: Network) {
        invalidateNetworkType()
    }

    private fun invalidateNetworkType() {
        Repository.networkType = null
    }
}
