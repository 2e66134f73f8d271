package com.zentedor.base.helper

import android.app.UiModeManager
import android.content.res.Configuration
import com.zentedor.base.network.model.DeviceType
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
        assertEquals(listOf(DeviceType.Phone, 320, 470), listOf(info.type, info.width, info.height))

        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        assertEquals(DeviceType.TV, InfoHelper.getDeviceInfo(app).type)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun deviceInfoIsATabletOnLargeScreens() {
        assertEquals(DeviceType.Tablet, InfoHelper.getDeviceInfo(RuntimeEnvironment.getApplication()).type)
    }
}
