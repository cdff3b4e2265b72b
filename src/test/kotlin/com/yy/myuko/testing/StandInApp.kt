package com.yy.myuko.testing

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.core.ui.foundation.viewmodel.SideEffectViewModel
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.LogoutUseCase
import com.yy.myuko.shared.domain.auth.usecase.RegisterUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.presentation.app.MyukoApp
import com.yy.myuko.shared.presentation.app.MyukoAppContent
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.host.StandInRenderer
import com.yy.myuko.stub.server.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The app as its boot builds it ([runMyukoApp]), talking to the stand-in server on a free loopback
 * port (or, with [serverUp] false, to a closed port), with the host's TV on the LAN. [properties], [extenders],
 * [modules] and [declarations] come on top of what the boot registers. As a JUnit rule (`@get:Rule val app = ...`) it
 * closes itself after the test.
 */
open class StandInApp(
    private val properties: Map<String, Any?> = emptyMap(),
    private val extenders: List<KoinLifecycleExtender> = emptyList(),
    private val modules: List<Module> = emptyList(),
    serverUp: Boolean = true,
    private val declarations: KoinBootDSL.() -> Unit = {},
) : TestRule {
    val server: StandInServer = StandInServer().also { if (serverUp) it.start() }
    val baseUrl: String = if (serverUp) server.baseUrl else "http://127.0.0.1:1"

    /** The TV the host puts on the LAN with the server ([AppHost.startTv]); [close] takes it off. */
    val tv: StandInRenderer = AppHost.startTv()

    init {
        // The host starts the device (network, decoders, the manifest's providers) before the app boots.
        AppHost.startDevice()
    }

    var koin: Koin = boot()
        private set

    /** Where [awaitMain] runs its calls; cancelled by [close]. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val viewModels = ViewModelStore()
    private val drivers = mutableListOf<EffectDriver<*>>()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private var closed = false

    private fun boot(): Koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(properties + ("ktor.client.request.url" to baseUrl))
        extenders(*extenders.toTypedArray())
        modules(*modules.toTypedArray())
        declarations()
    }

    inline fun <reified T : Any> get(): T = koin.get()

    /** Stops the app and starts it again on the same server and local stores, as a new process would. */
    fun restart() {
        stopKoin()
        koin = boot()
    }

    /** Runs [block] off the main thread while the main looper delivers callbacks and frames. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> awaitMain(timeoutMs: Long = 20_000, block: suspend () -> T): T {
        val result = scope.async { block() }
        runMainUntil("the call", timeoutMs) { result.isCompleted }
        return result.getCompleted()
    }

    /** Signs [email] in through the app's login (the server's account made first if needed); returns its user id. */
    fun signInAs(email: String, password: String = PASSWORD): String {
        val account = server.state.account
        val user = account.findByEmail(email) ?: account.createUser(email, password)
        awaitMain { get<LoginUserUseCase>()(LoginInput(email, password)) }.getOrNull() ?: error("login of $email failed")
        check(get<AuthRepository>().loginState.value is LoginState.LoggedIn)
        return user.id
    }

    /** Registers [email] through the app's verify code and sign-up, which signs it in; returns its user id. */
    fun signUpAs(email: String, password: String = PASSWORD): String {
        awaitMain { get<SendVerifyCodeUseCase>()(email, CodeType.Register) }.getOrNull() ?: error("no code for $email")
        val code = server.state.account.lastCode(email, CodeType.Register.value)!!
        awaitMain { get<RegisterUserUseCase>()(RegisterInput(email, code, password, password, null, null)) }.getOrNull()
            ?: error("sign-up of $email failed")
        return server.state.account.findByEmail(email)!!.id
    }

    /** Signs out through the app's logout. */
    fun signOut() {
        awaitMain { get<LogoutUseCase>()() }
    }

    /** Keeps [viewModel] until [close] clears it. */
    fun <V : ViewModel> keep(viewModel: V): V = viewModel.also { viewModels.put("vm${System.identityHashCode(it)}", it) }

    /** Every effect [viewModel] sends from now on. */
    fun <E> effectsOf(viewModel: SideEffectViewModel<E>): List<E> =
        EffectDriver(viewModel.sideEffects).also { drivers += it }.effects

    /**
     * Launches the app's launcher activity as the host does ([AppHost.launch]) and leaves its first-launch guide
     * ([passTheGuide]); [close] ends the activity as Android does.
     */
    fun launch(): Activity = AppHost.launch().also { activities += it }.get().also(::passTheGuide)

    /**
     * What the launcher activity shows (the app's frame and its navigation graph from the main screen, past the
     * guide), moved by [navigator], which the test holds: for a destination that no page leads to.
     */
    fun launch(navigator: MyukoNavigator): Activity {
        AppHost.frameOnVsync()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }
        controller.get().setContent { MyukoApp(navigator) { MyukoAppContent() } }
        return controller.get().also(::passTheGuide)
    }

    open fun close() {
        if (closed) return
        closed = true
        // Ended as Android ends them, then the main looper runs the work their teardown posts.
        activities.forEach(AppHost::finish)
        viewModels.clear()
        drivers.forEach { it.close() }
        scope.cancel()
        stopKoin()
        server.stop()
        AppHost.stopTv()
    }

    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            try {
                base.evaluate()
            } finally {
                close()
            }
        }
    }

    companion object {
        /** The password [signInAs] gives the accounts it makes. */
        const val PASSWORD = "secret123"
    }
}

/** For tests that start their app themselves (with settings of their own): closes every app [start] was given. */
class StartedApps : TestRule {
    private val apps = mutableListOf<StandInApp>()

    fun <A : StandInApp> start(app: A): A = app.also { apps += it }

    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            try {
                base.evaluate()
            } finally {
                apps.forEach { it.close() }
            }
        }
    }
}
