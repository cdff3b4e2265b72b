/*
 * Boots the app with honeyAdEnvironmentProperties, given either the status detected for the
 * Robolectric application or a fixed status. It then reads the api.deviceFingerprint properties
 * each status writes. It also checks how a host package name is taken from a virtual path.
 */
package com.yy.myuko.application.di

import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.feature.honeypot.host.internal.toHostPackageNameFromVirtualPath
import com.yy.myuko.shared.data.ad.honey.HoneyAdEnvironmentStatus
import com.yy.myuko.shared.data.ad.honey.detectHoneyAdEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HoneyAdEnvironmentPropertiesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Every boot carries the Android context. Booting does not stop an earlier container, so
     * callers stop Koin between boots.
     */
    private fun boot(initializer: com.yy.myuko.component.koin.KoinBootDSL.() -> Unit): Koin = runMyukoApp {
        appDeclaration { androidContext(app) }
        initializer()
    }

    private fun Koin.fingerprint(key: String): Any? = getProperty<Any>("api.deviceFingerprint.$key")

    @Test
    fun aRegularInstallIsDetectedAndBootsAsNoSpecialEdition() {
        // The Robolectric application is detected as a regular install.
        assertEquals(HoneyAdEnvironmentStatus.Regular, detectHoneyAdEnvironment(app))
        val koin = boot { honeyAdEnvironmentProperties(app) }
        assertEquals(false, koin.fingerprint("specialEdition"))
        // Left at the boot's default.
        assertEquals(true, koin.fingerprint("enabled"))
    }

    @Test
    fun eachStatusWritesOnlyItsOwnSetting() {
        // Honeypot sets specialEdition to true.
        val honeypot = boot { honeyAdEnvironmentProperties(HoneyAdEnvironmentStatus.Honeypot) }
        assertEquals(true, honeypot.fingerprint("specialEdition"))
        stopKoin()
        // A failed detection turns the fingerprint off and leaves specialEdition unset, so it
        // reads as null.
        val failed = boot { honeyAdEnvironmentProperties(HoneyAdEnvironmentStatus.DetectionFailed("unreadable")) }
        assertEquals(false, failed.fingerprint("enabled"))
        assertNull(failed.fingerprint("specialEdition"))
    }

    @Test
    fun theHostPackageComesOnlyFromAVirtualSegmentAtItsExactDepth() {
        // The segment after user/0 is taken when "virtual" follows it directly.
        assertEquals("com.host", "/data/user/0/com.host/virtual/data".toHostPackageNameFromVirtualPath())
        assertEquals("com.host", "/data/data/com.host/virtual".toHostPackageNameFromVirtualPath())
        // "virtual" one level too deep gives no package.
        assertNull("/data/data/com.host/x/virtual".toHostPackageNameFromVirtualPath())
        // A path without a virtual segment gives no package.
        assertNull("/data/user/0/com.yy.myuko/files".toHostPackageNameFromVirtualPath())
    }
}
