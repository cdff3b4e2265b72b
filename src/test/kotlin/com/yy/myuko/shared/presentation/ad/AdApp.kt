package com.yy.myuko.shared.presentation.ad

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.core.system.lifecycle.AppHostActivity
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.feature.deviceinfo.createDeviceProvider
import com.yy.myuko.shared.data.advertising.AdBackend
import com.yy.myuko.shared.data.advertising.AdBackendSelector
import com.yy.myuko.shared.domain.ad.AdInitStatus
import com.yy.myuko.shared.domain.ad.AdvertisingState
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.stub.server.AdState
import com.yy.myuko.stub.server.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's activity role for ads: an [AppHostActivity] showing the overlays. */
class AdHostActivity : ComponentActivity(), AppHostActivity

/**
 * The app as its boot builds it (runMyukoApp), talking to the stand-in server on a loopback port,
 * with the ad start-up run to its end. [backend] replaces the honeypot-based choice when given.
 */
class AdApp(backend: AdBackend? = null) {
    val server: StandInServer = StandInServer().start()
    val ads: AdState get() = server.state.ads
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val koin: Koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(mapOf("ktor.client.request.url" to server.baseUrl))
        module {
            single<DeviceProvider> { createDeviceProvider(get(), "") }
            backend?.let { chosen -> single<AdBackendSelector> { AdBackendSelector { chosen } } }
        }
    }

    init {
        awaitMain { while (get<AdvertisingState>().initStatus.value == AdInitStatus.Loading) delay(10) }
    }

    inline fun <reified T : Any> get(): T = koin.get()

    /** An ad host activity showing the rewarded-ad overlay. */
    fun showHost(): AdHostActivity {
        val overlay = get<RewardedAdOverlay>()
        val controller = Robolectric.buildActivity(AdHostActivity::class.java).setup()
        hosts += controller
        return controller.get().apply {
            setContent { overlay.Content() }
            settleFrames()
        }
    }

    fun logIn(email: String = "ad@gmail.com") {
        server.state.account.createUser(email, "secret123")
        awaitMain { get<LoginUserUseCase>()(LoginInput(email, "secret123")) }.getOrNull()
            ?: error("login failed")
    }

    /** Runs [block] off the main thread while the main looper delivers callbacks and frames. */
    fun <T> awaitMain(timeoutMs: Long = 20_000, block: suspend () -> T): T {
        val result = scope.async { block() }
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (result.isCompleted) return result.getCompleted()
            Thread.sleep(5)
        }
        error("timed out")
    }

    private val hosts = mutableListOf<org.robolectric.android.controller.ActivityController<AdHostActivity>>()

    /** Lets Compose finish its pending frames, so none is left scheduled past this test. */
    private fun settleFrames() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    fun close() {
        hosts.forEach { it.pause().stop().destroy() }
        settleFrames()
        scope.cancel()
        stopKoin()
        server.stop()
    }
}
