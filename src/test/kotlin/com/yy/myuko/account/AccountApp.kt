package com.yy.myuko.account

import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.deviceinfo.createDeviceProvider
import com.yy.myuko.stub.server.AccountState
import com.yy.myuko.stub.server.StandInServer
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * The app as its boot builds it (runMyukoApp), talking to the stand-in server on a loopback port.
 * Groups the boot does not list yet are added here the way their `*Modules` files list them.
 */
class AccountApp(
    private val properties: Map<String, Any?> = emptyMap(),
    private val extenders: List<KoinLifecycleExtender> = emptyList(),
) {
    val server: StandInServer = StandInServer().start()
    val account: AccountState get() = server.state.account
    var koin: Koin = boot()
        private set

    /** Stops the app and starts it again on the same server, as a new process would. */
    fun restart() {
        stopKoin()
        koin = boot()
    }

    private fun boot(): Koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(properties + ("ktor.client.request.url" to server.baseUrl))
        extenders(*extenders.toTypedArray())
        module {
            single<DeviceProvider> { createDeviceProvider(get(), "") }
        }
    }

    inline fun <reified T : Any> get(): T = koin.get()

    fun close() {
        stopKoin()
        server.stop()
    }
}
