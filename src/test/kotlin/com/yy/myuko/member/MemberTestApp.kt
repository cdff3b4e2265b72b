package com.yy.myuko.member

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.yy.myuko.account.AccountApp
import com.yy.myuko.core.ui.foundation.viewmodel.SideEffectViewModel
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.domain.auth.usecase.RegisterUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.stub.server.MemberState
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * The app as its boot builds it, on the stand-in server, with helpers for the member area's tests:
 * a signed-up user, view models cleared at the end, their effects collected, and waits that let the
 * main looper run.
 */
class MemberTestApp {
    val app = AccountApp()
    val member: MemberState get() = app.server.state.member
    private val viewModels = ViewModelStore()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    inline fun <reified T : Any> get(): T = app.get()

    /** Registers and signs in [email]; returns the server's user id. */
    fun signUp(email: String = "mia@gmail.com"): String = runBlocking {
        get<SendVerifyCodeUseCase>()(email, CodeType.Register).getOrNull()!!
        val code = app.account.lastCode(email, CodeType.Register.value)!!
        get<RegisterUserUseCase>()(RegisterInput(email, code, "secret123", "secret123", null, null)).getOrNull()!!
        app.account.findByEmail(email)!!.id
    }

    /** Keeps [viewModel] until [close] clears it. */
    fun <V : ViewModel> keep(viewModel: V): V = viewModel.also { viewModels.put("vm${System.identityHashCode(it)}", it) }

    /** Every effect [viewModel] sends from now on. */
    fun <E> effectsOf(viewModel: SideEffectViewModel<E>): List<E> {
        val effects = CopyOnWriteArrayList<E>()
        scope.launch { viewModel.sideEffects.collect { effects += it } }
        return effects
    }

    /** Runs the main looper (its clock too, for delays) until [probe] gives a value (5 s at most). */
    fun <T : Any> await(probe: () -> T?): T {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            probe()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    fun close() {
        viewModels.clear()
        scope.cancel()
        app.close()
    }
}
