package com.yy.myuko.shared.home

import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.shared.data.app.di.AppDataModule
import com.yy.myuko.stub.server.StandInServer
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * The app's container booted by [runMyukoApp] against a stand-in server on a free loopback port,
 * for the home area's tests. AppDataModule (app settings) is added while its group is not yet
 * listed by the runner.
 */
class HomeTestApp {
    val server: StandInServer = StandInServer().start()
    val koin: Koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(mapOf("ktor.client.request.url" to server.baseUrl + "/"))
        modules(AppDataModule)
    }

    fun close() {
        stopKoin()
        server.stop()
    }
}
