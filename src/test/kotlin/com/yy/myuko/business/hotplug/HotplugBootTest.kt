package com.yy.myuko.business.hotplug

import android.app.Application
import com.tencent.tinker.lib.service.TinkerPatchService
import com.yy.myuko.app.MyukoApplication
import com.yy.myuko.business.hotplug.model.PatchReportEventType
import com.yy.myuko.business.hotplug.store.HotplugStore
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.server.HotplugRelease
import com.yy.myuko.stub.server.StandInServer
import com.yy.myuko.testing.forgetTinker
import com.yy.myuko.testing.runMainUntil
import java.io.File
import java.security.MessageDigest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start's hot-update check: the app started as Android starts it (the manifest's Application, which installs
 * Tinker, with the settings the start gives it) once the test has put a release on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyukoApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HotplugBootTest {

    private val server: StandInServer = AppHost.startServer()
    private val hotplug get() = server.state.home.hotplug

    /** Creates the Application now, as in a new process: its boot installs Tinker and runs the check. */
    private fun start(): Application {
        forgetTinker()
        return RuntimeEnvironment.getApplication()
    }

    private fun awaitReports(count: Int): List<JsonObject> {
        runMainUntil("$count reports", 30_000) { hotplug.reports.size >= count }
        return hotplug.reports
    }

    private fun JsonObject.int(key: String) = (this[key] as JsonPrimitive).content.toInt()

    @After
    fun tearDown() {
        stopKoin()
        forgetTinker()
        AppHost.stopServer(server)
    }

    @Test
    fun theStartDownloadsTheOfferedPatchAndHandsItToTinker() {
        // The start's build has no resource key.
        val release = hotplug.publish("", "t1", "p1", 1, "1.0.1", server.baseUrl)
        val app = start()
        val reports = awaitReports(2)
        // The check was signed with the credentials the start sets (the server refuses any other).
        assertEquals("android", (hotplug.checks.single()["platform"] as JsonPrimitive).content)
        // It carries the app's version, read from its package as the manifest gives it.
        assertEquals(listOf("1.0.0", "1"), listOf("appVersion", "appVersionCode").map { (hotplug.checks.single()[it] as JsonPrimitive).content })
        assertEquals(
            listOf(PatchReportEventType.DownloadComplete.value, PatchReportEventType.InstallSuccess.value),
            reports.map { it.int("eventType") },
        )
        // Tinker's patch listener accepted the file and passed it to its patch service.
        val services = generateSequence { shadowOf(app).nextStartedService }.toList()
        val service = services.single { it.component?.className == TinkerPatchService::class.java.name }
        val patch = File(service.getStringExtra("patch_path_extra")!!)
        assertEquals(File(app.filesDir, "hotplug/patch_1.0.1.apk"), patch)
        assertEquals(release.md5, md5Hex(patch))
    }

    @Test
    fun aPatchWhoseMd5DoesNotMatchIsReportedAsADownloadFailureAndNotApplied() {
        val release = hotplug.publish("", "t2", "p2", 1, "1.0.2", server.baseUrl)
        hotplug.releases[""] = release.copy(md5 = "0".repeat(32))
        val app = start()
        val report = awaitReports(1).single()
        assertEquals(PatchReportEventType.DownloadFail.value, report.int("eventType"))
        assertEquals(10001, report.int("errorCode"))
        // The file that failed verification is removed and never reaches Tinker.
        assertFalse(File(app.filesDir, "hotplug/patch_1.0.2.apk").exists())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun anOfferedPatchThatCannotBeDownloadedIsReportedAndRecorded() {
        hotplug.releases[""] = HotplugRelease("t3", "p3", 1, "1.0.3", listOf("${server.baseUrl}/p.apk"), "abc", 10)
        start()
        // Every attempt at the missing file fails: the engine's failure is reported as a download exception.
        val report = awaitReports(1).single()
        assertEquals(PatchReportEventType.DownloadFail.value, report.int("eventType"))
        assertEquals(10003, report.int("errorCode"))
        assertEquals("\"t3\"", report["taskId"].toString())
        val store = KoinPlatform.getKoin().get<HotplugStore>()
        assertEquals(PatchReportEventType.DownloadFail, store.getPatchProgress()?.eventType)
    }
}

/** The MD5 of [file]'s bytes, lowercase hex. */
internal fun md5Hex(file: File): String =
    MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
