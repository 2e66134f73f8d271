/*
 * Checks what InfoHelper reports about the device under Robolectric. It covers the device type
 * from the UI mode and screen width, the display size, and the network type when phone state is
 * unreadable.
 */
package com.zentedor.base.helper

import android.Manifest
import android.app.UiModeManager
import android.content.res.Configuration
import android.telephony.TelephonyManager
import com.zentedor.base.network.model.DeviceType
import com.zentedor.base.network.model.NetworkType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class InfoHelperTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp-port-mdpi")
    fun deviceInfoIsAPhoneOrATvWithTheDisplaySize() {
        val app = RuntimeEnvironment.getApplication()
        val info = InfoHelper.getDeviceInfo(app)
        // At mdpi one dp is one pixel, so the expected size equals the qualifier's 320 by 470.
        assertEquals(listOf(DeviceType.Phone, 320, 470), listOf(info.type, info.width, info.height))

        // Only the UI mode changes, yet the same device now counts as a TV.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        assertEquals(DeviceType.TV, InfoHelper.getDeviceInfo(app).type)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun deviceInfoIsATabletOnLargeScreens() {
        // A smallest width of 600dp makes the device a tablet.
        assertEquals(DeviceType.Tablet, InfoHelper.getDeviceInfo(RuntimeEnvironment.getApplication()).type)
    }

    @Test
    fun networkTypeIsCellularWithoutThePhoneStatePermission() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        // Network state is granted but phone state is denied, and the expected answer is cellular.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setReadPhoneStatePermission(false)
        assertEquals(NetworkType.Cellular, InfoHelper.getNetworkType(app))
    }
}
