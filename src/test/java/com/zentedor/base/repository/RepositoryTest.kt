/*
 * Checks that Repository persists settings, session, location data and network type, using
 * Robolectric shadows. Every test calls initRepository first. Persistence is checked by building a
 * new StorageImpl over the same app, which reads the "storage" file in the cache directory. Some
 * tests edit that file directly, to age the session or to corrupt the JSON.
 */
package com.zentedor.base.repository

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.zentedor.base.initRepository
import com.zentedor.base.logged
import com.zentedor.base.model.GeoInfo
import com.zentedor.base.network.model.NetworkType
import com.zentedor.common.regulation.Regulations
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    @Test
    fun settingsAreReadBackFromTheStorageFile() {
        val app = initRepository()
        Repository.gender = "f"
        Repository.yearOfBirth = 1990
        Repository.canCollectPrivacyInfo = true
        Repository.regulations = Regulations(coppa = true, dnt = false, gdpr = true)

        val stored = StorageImpl(app)
        // Reads the four persisted settings from any Storage so each instance can be compared as
        // one list.
        val settings = { storage: Storage -> listOf(storage.gender, storage.yearOfBirth, storage.canCollectPrivacyInfo, storage.regulations) }
        assertEquals(listOf("f", 1990, true, Regulations(coppa = true, dnt = false, gdpr = true)), settings(StorageImpl(app)))

        // With unparsable JSON in the file, a new StorageImpl returns null for every setting
        // instead of throwing.
        File(app.cacheDir, "storage").writeText("{not json")
        assertEquals(listOf(null, null, null, null), settings(StorageImpl(app)))
    }

    @Test
    fun sessionSurvivesARestartUntilItsTimeouts() {
        val app = initRepository()
        Repository.session = Session("s1", "u1")
        val file = File(app.cacheDir, "storage")
        fun restoredAged(minutes: Long): List<String?> {
            // Moves the stored "updated" time back by the given number of minutes, for example 6
            // minutes gives now minus 360,000 ms.
            val updated = System.currentTimeMillis() - minutes * 60_000
            file.writeText(file.readText().replace(Regex("\"updated\":\\d+"), "\"updated\":$updated"))
            // A session object is expected even when both of its ids have expired.
            return StorageImpl(app).session!!.let { listOf(it.sessionId, it.userId) }
        }

        // At 4 minutes both ids survive, at 6 minutes only the session id is dropped, and at 31
        // days (44,640 minutes) the user id is dropped as well.
        assertEquals(listOf("s1", "u1"), restoredAged(4))
        assertEquals(listOf(null, "u1"), restoredAged(6))
        assertEquals(listOf(null, null), restoredAged(60L * 24 * 31))
    }

    /** A geocoder that places every location in Berlin. */
    @Implements(Geocoder::class)
    class BerlinGeocoder {
        /**
         * As a Robolectric shadow method it replaces Geocoder.getFromLocation and returns a single
         * address with country DE and postcode 10115, whatever coordinates it gets.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) = listOf(Address(Locale.GERMANY).apply {
            countryCode = "DE"
            postalCode = "10115"
        })
    }

    @Test
    @Config(shadows = [BerlinGeocoder::class])
    fun geoInfoComesFromTheLastLocationWithPermission() {
        val app = initRepository()
        // Without location permissions, reading geoInfo after clearing it gives null and logs a
        // warning.
        Repository.geoInfo = null
        assertNull(Repository.geoInfo)
        assertTrue("Location permission not granted!" in logged(Log.WARN))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With permissions granted, an enabled GPS provider and a last known fix, the repository
        // has a location to geocode.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5
            longitude = 13.4
        })

        val expected = GeoInfo(52.5, 13.4, "DE", "10115")
        assertEquals(expected, Repository.geoInfo)
        // The computed GeoInfo is also written to storage, as a new StorageImpl reads it back.
        assertEquals(expected, StorageImpl(app).geoInfo)
    }

    @Test
    fun networkTypeIsComputedAnewAfterANetworkChange() {
        val app = initRepository()
        // The permission is granted before the second initRepository, which registers the network
        // callback that the test later takes with single().
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        initRepository()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // Clearing the cached value makes the next read compute it from the current WiFi
        // capabilities.
        Repository.networkType = null

        assertEquals(NetworkType.WiFi, Repository.networkType)
        // Capabilities with no transport leave the cached WiFi value in place.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals(NetworkType.WiFi, Repository.networkType)

        // Only a lost-network callback clears the cache, so the next read is computed again and is
        // no longer WiFi.
        shadowOf(connectivity).networkCallbacks.single().onLost(connectivity.activeNetwork!!)
        assertNotEquals(NetworkType.WiFi, Repository.networkType)
    }
}
