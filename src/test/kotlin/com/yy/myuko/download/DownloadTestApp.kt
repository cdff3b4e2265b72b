package com.yy.myuko.download

import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.deviceinfo.createDeviceProvider
import com.yy.myuko.shared.data.auth.di.AuthDataModule
import com.yy.myuko.shared.domain.auth.di.AuthDomainModule
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.stub.server.DownloadState
import com.yy.myuko.stub.server.StandInServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * The app as runMyukoApp builds it, against the stand-in server on a loopback port, with a user
 * signed in through the app's login. Groups the boot does not list yet are added as their
 * `*Modules` files list them.
 */
class DownloadTestApp {
    val server: StandInServer = StandInServer().start()
    val download: DownloadState get() = server.state.download
    val koin: Koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(mapOf("ktor.client.request.url" to server.baseUrl))
        modules(AuthDomainModule, AuthDataModule)
        // TEMP until the download groups build: the modules the engine test needs.
        modules(
            com.yy.myuko.application.di.MediaPathsModule,
            com.yy.myuko.application.di.DownloadHttpClientModule,
            com.yy.myuko.application.di.MediaCryptoModule,
            com.yy.myuko.application.di.StorageManagerModule,
            com.yy.myuko.business.videodownload.di.VideoDownloaderModule,
            com.yy.myuko.shared.data.cache.di.CacheDataModule,
            com.yy.myuko.shared.data.media.di.MediaDataModule,
            com.yy.myuko.shared.data.download.di.downloadDataModule,
        )
        module { single<DeviceProvider> { createDeviceProvider(get(), "") } }
    }

    /** The id of the user signed in by [signIn]. */
    lateinit var userId: String
        private set

    fun signIn(email: String = "dl@example.com"): String = runBlocking {
        userId = server.state.account.createUser(email, "secret123").id
        check(koin.get<LoginUserUseCase>()(LoginInput(email, "secret123")).isRight())
        userId
    }

    inline fun <reified T : Any> get(): T = koin.get()

    fun close() {
        stopKoin()
        server.stop()
    }
}

/** Polls [read] until it gives non-null, for at most [timeoutMs]. */
fun <T : Any> awaitValue(timeoutMs: Long = 20_000, read: suspend () -> T?): T = runBlocking {
    withTimeout(timeoutMs) {
        var value = read()
        while (value == null) {
            delay(50)
            value = read()
        }
        value
    }
}
