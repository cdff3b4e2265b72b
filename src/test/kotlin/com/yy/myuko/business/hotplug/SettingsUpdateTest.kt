/*
 * Starts the app with the hot-update credentials and its start-time check turned off, publishes a
 * 2.0.0 release, and drives the settings view model through checkForUpdate and then confirmUpdate.
 * It then checks the downloaded APK's MD5 against the release, the single download-complete report
 * sent to the server, and the install intent the app starts.
 */
package com.yy.myuko.business.hotplug

import android.content.Intent
import com.yy.myuko.business.hotplug.model.PatchReportEventType
import com.yy.myuko.shared.presentation.screen.setting.SettingViewModel
import com.yy.myuko.stub.server.HotplugServerState
import com.yy.myuko.testing.StandInApp
import com.yy.myuko.testing.runMainUntil
import java.io.File
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings page's update check against a full-APK release on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsUpdateTest {

    @get:Rule
    val app = StandInApp(
        mapOf(
            "hotplug.appId" to HotplugServerState.APP_ID,
            "hotplug.appSecret" to HotplugServerState.APP_SECRET,
            // The start's own check stays off, so only the settings page takes the release.
            "hotplug.enabled" to false,
        ),
    )

    @Test
    fun theUpdateCheckDownloadsTheFullApkAndHandsItToTheInstaller() {
        val hotplug = app.server.state.home.hotplug
        // The release's md5 is what the file written under hotplug/ is checked against below.
        val release = hotplug.publish("", "t9", "b9", 2, "2.0.0", app.baseUrl)
        val vm = app.keep(SettingViewModel())
        val effects = app.effectsOf(vm)
        vm.checkForUpdate()
        // pendingUpdate holds the offer, and its version must be the published 2.0.0.
        runMainUntil("the offered update") { vm.state.value.pendingUpdate != null }
        assertEquals("2.0.0", vm.state.value.pendingUpdate!!.upgradePackage.version)

        vm.confirmUpdate()
        runMainUntil("the download and install", 30_000) { !vm.state.value.isUpdating }
        // An empty effect list means the view model raised no message during the download and
        // install.
        assertTrue(effects.toString(), effects.isEmpty())
        val apk = File(RuntimeEnvironment.getApplication().filesDir, "hotplug/base_2.0.0.apk")
        assertEquals(release.md5, md5Hex(apk))
        val report = hotplug.reports.single()
        assertEquals(PatchReportEventType.DownloadComplete.value, (report["eventType"] as JsonPrimitive).content.toInt())
        // The system installer is asked to open the APK through the app's file provider.
        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The path ends in the same hotplug/base_2.0.0.apk as the file under filesDir, served
        // through the hotplug_files root.
        assertEquals("content://com.yy.myuko.application.hotplug.fileprovider/hotplug_files/hotplug/base_2.0.0.apk", install.data.toString())
    }
}
