package com.yy.myuko.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.stub.server.StandInServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The app started as Android starts it: the Application its manifest names, then its launcher activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyukoApplication::class, qualifiers = StartLauncher.SCREEN)
class StartTest {

    private var launched: ActivityController<Activity>? = null

    @After
    fun stopApp() {
        launched?.let(AppHost::finish)
        stopKoin()
    }

    @Test
    fun appStartedFromItsManifestBootsAndShowsTheMainScreen() {
        val application = RuntimeEnvironment.getApplication()
        val packageManager = application.packageManager
        assertEquals(packageManager.getApplicationInfo(application.packageName, 0).className, application.javaClass.name)
        // AppLike booted the container in the main process and registered the Application in it.
        assertSame(application, KoinPlatform.getKoin().get<Application>())
        // The boot's extenders ran: the transport settings were asked for at start.
        assertTrue(AppHost.runUntil { ZHUQUE_CONFIG in server.state.requests })
        // The manifest's launcher is MainActivity.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.packageName)
        assertEquals(MainActivity::class.java.name, packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name)
        // Launched, it passes the splash and settles on the main screen's home tab, fed by the server.
        val activity = AppHost.launch().also { launched = it }.get()
        val texts = AppHost.settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("首页", "片库", "福利", "我的")))
        assertTrue(HOME_MODULES in server.state.requests)
    }

    companion object {
        private const val ZHUQUE_CONFIG = "POST /api/v1/app/client/zhuque/config"
        private const val HOME_MODULES = "POST /api/v1/app/client/video/modules"
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = AppHost.startServer()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            AppHost.stopServer(server)
        }
    }
}
