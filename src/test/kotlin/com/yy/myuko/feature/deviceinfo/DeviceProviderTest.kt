package com.yy.myuko.feature.deviceinfo

import android.content.Context
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceProviderTest {

    @Test
    fun deviceIdIsResolvedOnceAndKeptAcrossProviders() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val first = createDeviceProvider(context, "p1")
        val id = first.awaitDeviceId()

        assertTrue(id.isNotBlank())
        assertEquals(id, first.deviceId)
        assertEquals(id, createDeviceProvider(context, "p1").awaitDeviceId())
        assertEquals("android", first.platform)
    }
}
