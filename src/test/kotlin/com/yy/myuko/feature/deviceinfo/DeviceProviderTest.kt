/*
 * Checks that createDeviceProvider answers a non-blank device id synchronously, and that
 * awaitDeviceId later gives the same value. A second provider built from the same context and the
 * name p1 must also give that id and not a new one. The platform must be reported as android.
 */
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
        // Asked at once, before its background resolution can have finished, it answers the id.
        val id = first.deviceId

        assertTrue(id.isNotBlank())
        assertEquals(id, first.awaitDeviceId())
        assertEquals(id, createDeviceProvider(context, "p1").awaitDeviceId())
        assertEquals("android", first.platform)
    }
}
