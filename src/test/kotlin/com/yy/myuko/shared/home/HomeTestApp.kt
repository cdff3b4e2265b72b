package com.yy.myuko.shared.home

import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.shared.data.app.di.AppDataModule
import com.yy.myuko.shared.data.config.di.configDataModule
import com.yy.myuko.shared.data.media.di.MediaDataModule
import com.yy.myuko.stub.server.StandInServer
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * The app's container booted by [runMyukoApp] against a stand-in server on a free loopback port
 * (or, with [serverUp] false, against a closed port), for the home area's tests. AppDataModule
 * (app settings), MediaDataModule (media library and home cache) and configDataModule (client
 * config sync) are added while their groups are not yet listed by the runner.
 */
class HomeTestApp(serverUp: Boolean = true) {
    val server: StandInServer = StandInServer().also { if (serverUp) it.start() }
    private val baseUrl = if (serverUp) server.baseUrl else "http://127.0.0.1:1"
    val koin: Koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(mapOf("ktor.client.request.url" to "$baseUrl/"))
        modules(AppDataModule, MediaDataModule, configDataModule)
    }

    fun close() {
        stopKoin()
        server.stop()
    }
}
