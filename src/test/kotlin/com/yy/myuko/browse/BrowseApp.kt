package com.yy.myuko.browse

import android.os.Looper
import java.time.Duration
import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.deviceinfo.createDeviceProvider
import com.yy.myuko.shared.data.auth.di.AuthDataModule
import com.yy.myuko.shared.data.core.di.CoreDataModule
import com.yy.myuko.shared.data.media.di.MediaDataModule
import com.yy.myuko.shared.data.playhistory.di.playHistoryDataModule
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.di.AuthDomainModule
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.LogoutUseCase
import com.yy.myuko.shared.domain.playhistory.di.playHistoryDomainModule
import com.yy.myuko.stub.server.BrowseState
import com.yy.myuko.stub.server.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as runMyukoApp boots it (search, favourite and calendar groups are the runner's own),
 * against the stand-in server on a loopback port. Groups the runner does not list yet are added
 * the way their module files list them: auth, and play history with the databases it reads.
 */
class BrowseApp {
    val server: StandInServer = StandInServer().start()
    val browse: BrowseState get() = server.state.browse
    var koin: Koin = boot()
        private set

    /** Stops the app and starts it again on the same server and local stores, as a new process would. */
    fun restart() {
        stopKoin()
        koin = boot()
    }

    private fun boot(): Koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(mapOf("ktor.client.request.url" to server.baseUrl))
        modules(
            AuthDomainModule, AuthDataModule, CoreDataModule, MediaDataModule,
            playHistoryDomainModule, playHistoryDataModule,
        )
        module { single<DeviceProvider> { createDeviceProvider(get(), "") } }
    }

    inline fun <reified T : Any> get(): T = koin.get()

    /** Signs [email] in through the app's login; returns the server's user id. */
    fun signIn(email: String = "viewer@gmail.com"): String = runBlocking {
        val account = server.state.account
        val user = account.findByEmail(email) ?: account.createUser(email, "secret123")
        get<LoginUserUseCase>()(LoginInput(email, "secret123")).getOrNull()
            ?: error("login failed")
        check(get<AuthRepository>().loginState.value is com.yy.myuko.shared.domain.auth.model.LoginState.LoggedIn)
        user.id
    }

    fun signOut(): Unit = runBlocking { get<LogoutUseCase>()() }

    fun close() {
        stopKoin()
        server.stop()
    }
}

/**
 * Collects a view model's effects and runs the main looper (where its state machine runs, its
 * clock moved on so delays elapse) until a condition holds.
 */
class Driver<E>(sideEffects: Flow<E>) {
    val effects = mutableListOf<E>()
    private val job = CoroutineScope(Dispatchers.Unconfined).launch { sideEffects.collect { effects += it } }

    fun until(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; effects=$effects" }
            Thread.sleep(10)
        }
    }

    fun close() = job.cancel()
}
