package com.yy.myuko.business.hotplug

import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.business.hotplug.core.HotplugCoordinator
import com.yy.myuko.business.hotplug.error.HotplugError
import com.yy.myuko.business.hotplug.model.PatchReportEventType
import com.yy.myuko.business.hotplug.store.HotplugStore
import com.yy.myuko.stub.server.HotplugRelease
import com.yy.myuko.stub.server.StandInServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HotplugBootTest {

    private val server = StandInServer().also { it.start() }
    private val hotplug get() = server.state.home.hotplug

    private fun boot() = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(
            mapOf(
                "ktor.client.request.url" to "${server.baseUrl}/",
                "hotplug.appId" to "test-app",
                "hotplug.appSecret" to "test-secret",
                "hotplug.resourceKey" to "myuko-test",
            ),
        )
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theStartChecksForAnUpdateWithASignedRequest() = runBlocking {
        boot()
        withTimeout(10_000) { while (hotplug.checks.isEmpty()) delay(50) }
        val check = hotplug.checks.single()
        assertEquals("myuko-test", (check["resourceKey"] as JsonPrimitive).content)
        assertEquals("android", (check["platform"] as JsonPrimitive).content)
        assertTrue(hotplug.reports.isEmpty())
    }

    @Test
    fun anOfferedPatchThatCannotBeDownloadedIsReportedAndRecorded() = runBlocking {
        hotplug.releases["myuko-test"] = HotplugRelease("t1", "p1", 1, "1.0.1", listOf("${server.baseUrl}/p.apk"), "abc", 10)
        val koin = boot()
        val result = koin.get<HotplugCoordinator>().run()
        // The normal update fails at the download; with no patch loaded there is nothing to rescue.
        val error = result.leftOrNull() as HotplugError.DownloadFailed
        assertEquals(10003, error.errorCode.code)
        val report = withTimeout(10_000) {
            while (hotplug.reports.isEmpty()) delay(50)
            hotplug.reports.first()
        }
        assertEquals(PatchReportEventType.DownloadFail.value.toString(), report["eventType"].toString())
        assertEquals("\"t1\"", report["taskId"].toString())
        assertEquals(PatchReportEventType.DownloadFail, koin.get<HotplugStore>().getPatchProgress()?.eventType)
    }
}
