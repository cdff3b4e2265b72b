/*
 * Drives the auth, forgotten-password, change-password and bind-email view models directly, with
 * no screen composed. Each test feeds actions and waits on state and side effects through
 * ViewModelDriver. Codes are read from the account state once the view model has sent them.
 * Results are checked in the emitted effects and in the account records or loginState.
 * registerThroughScreen is the shared setup, leaving a signed-in user for the later flows.
 */
package com.yy.myuko.account

import android.os.Looper
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.shared.presentation.screen.auth.AuthAction
import com.yy.myuko.shared.presentation.screen.auth.AuthEffect
import com.yy.myuko.shared.presentation.screen.auth.AuthTabUiState
import com.yy.myuko.shared.presentation.screen.auth.AuthViewModel
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordAction
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordEffect
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordViewModel
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailAction
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailEffect
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailViewModel
import com.yy.myuko.shared.presentation.screen.reset.ResetPasswordAction
import com.yy.myuko.shared.presentation.screen.reset.ResetPasswordEffect
import com.yy.myuko.shared.presentation.screen.reset.ResetPasswordViewModel
import com.yy.myuko.stub.server.AccountState
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in, password and e-mail screens' view models against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {

    @get:Rule
    val app = AccountApp()

    /**
     * A getter, so each read returns the flow's current value.
     */
    private val loginState get() = app.get<AuthRepository>().loginState.value

    /**
     * Walks the register tab end to end. It waits for the suffix list, switches tab, sends a code
     * for the bare prefix, then submits with the mailed code and waits for navigation to the main
     * screen.
     */
    private fun registerThroughScreen(prefix: String, password: String) {
        val vm = AuthViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        // Waiting for the suffixes comes first because the prefix is completed with the selected
        // suffix, which is @gmail.com only once the list has loaded.
        driver.until("the e-mail suffixes") { vm.state.value.emailSuffixes.first() == "@gmail.com" }
        vm.dispatchAction(AuthAction.SelectTab(AuthTabUiState.Register))
        driver.until("the register tab") { vm.state.value.currentTab == AuthTabUiState.Register }
        // A bare prefix takes the selected suffix.
        vm.dispatchAction(AuthAction.SendCaptcha(prefix))
        // A cooldown starting at 60 shows that the send succeeded.
        driver.until("the cooldown") { vm.state.value.sendCodeUiState == SendCodeUiState.Cooldown(60) }
        assertEquals(AuthEffect.ShowMessage("验证码已发送至 $prefix@gmail.com", true), driver.effects.last())
        val code = app.account.lastCode("$prefix@gmail.com", AccountState.CODE_REGISTER)!!
        vm.dispatchAction(AuthAction.SubmitRegister("$prefix@gmail.com", code, password, password, ""))
        driver.until("sign-up") { AuthEffect.NavigateToMain in driver.effects }
        // The success message is the effect just before NavigateToMain, which is second to last.
        assertEquals(AuthEffect.ShowMessage("注册成功", true), driver.effects[driver.effects.size - 2])
        driver.close()
    }

    @Test
    fun authScreenRegistersWithMailedCodeThenLogsIn() {
        registerThroughScreen("hal", "secret123")
        assertTrue(loginState is LoginState.LoggedIn)
        // Logs out through the repository, so the logins below start signed out.
        runBlocking { app.get<AuthRepository>().logout() }

        val vm = AuthViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        vm.dispatchAction(AuthAction.SubmitLogin("hal@gmail.com", "wrongpass1"))
        // Waits for both the message and the end of submission, so single() below sees the only
        // effect.
        driver.until("the refusal") { driver.effects.isNotEmpty() && !vm.state.value.isSubmitting }
        assertEquals(AuthEffect.ShowMessage("账号或密码错误", false), driver.effects.single())
        vm.dispatchAction(AuthAction.SubmitLogin("hal@gmail.com", "secret123"))
        driver.until("login") { AuthEffect.NavigateToMain in driver.effects }
        assertTrue(loginState is LoginState.LoggedIn)
    }

    @Test
    fun sendCodeCountsDownAndRefusesUnsupportedSuffixes() {
        val vm = AuthViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        // Five suffixes are loaded before the tab switch. The index asserted later is a position
        // in this list.
        driver.until("the e-mail suffixes") { vm.state.value.emailSuffixes.size == 5 }
        vm.dispatchAction(AuthAction.SelectTab(AuthTabUiState.Register))
        driver.until("the register tab") { vm.state.value.currentTab == AuthTabUiState.Register }
        vm.dispatchAction(AuthAction.SendCaptcha("ivy@example.org"))
        driver.until("the refusal") { driver.effects.isNotEmpty() }
        assertEquals(AuthEffect.ShowMessage("暂不支持此邮箱后缀", false), driver.effects.single())
        // A refused suffix leaves the button idle rather than in cooldown.
        assertEquals(SendCodeUiState.Ready.Idle, vm.state.value.sendCodeUiState)

        // Upper-case QQ is accepted, and the send goes on to the cooldown.
        vm.dispatchAction(AuthAction.SendCaptcha("ivy@QQ.com"))
        driver.until("the cooldown") { vm.state.value.sendCodeUiState == SendCodeUiState.Cooldown(60) }
        // The explicit suffix is selected in the dropdown.
        assertEquals(3, vm.state.value.registerEmailSuffixIndex)
        // idleFor moves the Robolectric main looper's clock forward one second and runs the
        // countdown's tick, so 60 becomes 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(SendCodeUiState.Cooldown(59), vm.state.value.sendCodeUiState)
        // Fifty-nine more seconds, sixty in total, end the countdown in ReSend rather than the
        // first-send Idle.
        repeat(59) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals(SendCodeUiState.Ready.ReSend, vm.state.value.sendCodeUiState)
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode() {
        registerThroughScreen("jay", "secret123")
        val vm = ForgetPasswordViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        vm.dispatchAction(ForgetPasswordAction.EmailChanged("jay@gmail.com"))
        vm.dispatchAction(ForgetPasswordAction.SendCode)
        // The code is awaited in the account state because the send finishes after dispatchAction
        // returns.
        driver.until("the code") { app.account.lastCode("jay@gmail.com", AccountState.CODE_RESET_PASSWORD) != null }
        vm.dispatchAction(ForgetPasswordAction.CodeChanged(app.account.lastCode("jay@gmail.com", AccountState.CODE_RESET_PASSWORD)!!))
        vm.dispatchAction(ForgetPasswordAction.NewPasswordChanged("brandnew9"))
        // The confirmation is one digit off from the new password, so the mismatch effect comes
        // first.
        vm.dispatchAction(ForgetPasswordAction.ConfirmPasswordChanged("brandnew8"))
        vm.dispatchAction(ForgetPasswordAction.Submit)
        driver.until("the mismatch") { ForgetPasswordEffect.ShowMessage("两次输入的密码不一致") in driver.effects }
        // Only the confirmation is corrected. The e-mail, code and new password stay in the view
        // model's state from before.
        vm.dispatchAction(ForgetPasswordAction.ConfirmPasswordChanged("brandnew9"))
        vm.dispatchAction(ForgetPasswordAction.Submit)
        driver.until("the reset") { ForgetPasswordEffect.Succeeded in driver.effects }
        // The reset ended the session that was open.
        assertTrue(runBlocking { app.get<LoginUserUseCase>()(LoginInput("jay@gmail.com", "brandnew9")) }.isRight())
    }

    @Test
    fun changedPasswordSignsOutAndLeadsToLogin() {
        registerThroughScreen("kim", "secret123")
        val vm = ResetPasswordViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        vm.dispatchAction(ResetPasswordAction.OldPasswordChanged("secret123"))
        vm.dispatchAction(ResetPasswordAction.NewPasswordChanged("another12"))
        vm.dispatchAction(ResetPasswordAction.EnsurePasswordChanged("another12"))
        vm.dispatchAction(ResetPasswordAction.Submit)
        // Submit only opens a confirmation dialog, and ConfirmSubmit performs the change.
        driver.until("the confirmation") { vm.state.value.showConfirmDialog }
        vm.dispatchAction(ResetPasswordAction.ConfirmSubmit)
        driver.until("the change") { ResetPasswordEffect.TryNavigateToLoginScreen in driver.effects }
        // The change also signs the user out locally.
        assertEquals(LoginState.LoggedOut, loginState)
        // The account state keeps the password as given, so it is compared directly.
        assertEquals("another12", app.account.findByEmail("kim@gmail.com")!!.password)
    }

    @Test
    fun legacyAccountBindsAnEmailWithTheMailedCode() = runBlocking {
        // A legacy user has only an account name, and logs in with that name below.
        app.account.createLegacyUser("oldie", "secret123")
        app.get<LoginUserUseCase>()(LoginInput("oldie", "secret123")).getOrNull()!!
        val vm = BindingEmailViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        vm.dispatchAction(BindingEmailAction.EmailPrefixChanged("oldie"))
        // The suffix is chosen by its index in the view model's list, looked up by its text.
        vm.dispatchAction(BindingEmailAction.SuffixSelected(vm.state.value.emailSuffixes.indexOf("@163.com")))
        vm.dispatchAction(BindingEmailAction.SendCaptcha)
        // The countdown reaching 60 shows that the code was sent.
        driver.until("the code") { vm.state.value.captchaCountdown == 60 }
        vm.dispatchAction(BindingEmailAction.CaptchaChanged(app.account.lastCode("oldie@163.com", AccountState.CODE_BIND_EMAIL)!!))
        vm.dispatchAction(BindingEmailAction.Submit)
        driver.until("the binding") { BindingEmailEffect.BindSuccess in driver.effects }
        assertEquals("oldie@163.com", app.account.findByAccount("oldie")!!.email)
        // needBindEmail turns false once the binding is stored.
        assertEquals(false, app.get<com.yy.myuko.shared.domain.auth.usecase.GetUserStatusUseCase>()().getOrNull()!!.needBindEmail)
    }
}
