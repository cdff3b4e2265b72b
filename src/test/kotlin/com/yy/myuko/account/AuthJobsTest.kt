/*
 * Drives the account use cases, taken from a started AccountApp, against the account state it
 * exposes. The tests read mailed verification codes and move the clock directly through
 * app.account. start() must run first in each test, because register, loginState and every app.get
 * call read the lateinit app that start() sets. Most tests suspend inside runBlocking, while the
 * page test and the legacy-token wait pump the main looper through tap, settle, awaitShown or
 * runMainUntil. Outcomes are checked through the Left messages of the Either results and through
 * the repository's loginState flow.
 */
package com.yy.myuko.account

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.AuthSessionEventRepository
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.ForgetPasswordInput
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.domain.auth.model.SessionInvalidation
import com.yy.myuko.shared.domain.auth.model.SessionInvalidationReason
import com.yy.myuko.shared.domain.auth.usecase.ChangePasswordUseCase
import com.yy.myuko.shared.domain.auth.usecase.ExchangeLegacyTokenUseCase
import com.yy.myuko.shared.domain.auth.usecase.GetUserStatusUseCase
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.LogoutUseCase
import com.yy.myuko.shared.domain.auth.usecase.RegisterUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.ResetPasswordUseCase
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.stub.server.AccountState
import com.yy.myuko.testing.StartedApps
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.runMainUntil
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Registration, login, logout, token refresh, legacy exchange and passwords through the app's use cases; token renewal
 * from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    /**
     * Apps are started through this rule's start() rather than a field rule, so the legacy-token
     * test can write preferences before its app starts.
     */
    @get:Rule
    val apps = StartedApps()
    /**
     * start() assigns this. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var app: AccountApp

    private fun start(): AccountApp = apps.start(AccountApp()).also { app = it }

    /**
     * Sends a register code and reads it back from the account state using the e-mail and the code
     * type's value. It then registers with the same password twice. Each !! makes a failed step
     * throw, and the message check ties success to the registration reply.
     */
    private fun register(email: String, password: String): Unit = runBlocking {
        app.get<SendVerifyCodeUseCase>()(email, CodeType.Register).getOrNull()!!
        val code = app.account.lastCode(email, CodeType.Register.value)!!
        val result = app.get<RegisterUserUseCase>()(RegisterInput(email, code, password, password, null, null))
        assertEquals("注册成功", result.getOrNull()!!.message)
    }

    /**
     * A getter, so each read returns the flow's current value rather than one captured earlier.
     */
    private val loginState get() = app.get<AuthRepository>().loginState.value

    @Test
    fun registerLogsInThenLogoutAndLoginAgain() = runBlocking {
        start()
        register("ann@gmail.com", "secret123")
        // Registering alone leaves the user logged in, with no separate login call.
        assertTrue(loginState is LoginState.LoggedIn)
        // The stored token is sent with authenticated calls.
        assertEquals(false, app.get<GetUserStatusUseCase>()().getOrNull()!!.needBindEmail)

        app.get<LogoutUseCase>()()
        assertEquals(LoginState.LoggedOut, loginState)
        // The same call that succeeded before the logout now returns a Left.
        assertTrue(app.get<GetUserStatusUseCase>()().isLeft())

        // This password is one digit off the registered one. leftOrNull is null on a Right, so the
        // !! below also fails the test if the wrong password were accepted.
        val wrong = app.get<LoginUserUseCase>()(LoginInput("ann@gmail.com", "secret124")).leftOrNull()
        assertEquals("账号或密码错误", wrong!!.message)
        assertTrue(app.get<LoginUserUseCase>()(LoginInput("ann@gmail.com", "secret123")).isRight())
        val loggedIn = loginState as LoginState.LoggedIn
        // The logged-in state carries the account's id, matched here through an e-mail lookup.
        assertEquals(app.account.findByEmail("ann@gmail.com")!!.id, loggedIn.userId)
        assertTrue(app.get<GetUserStatusUseCase>()().isRight())
    }

    @Test
    fun registerRulesComeBackAsMessages() = runBlocking {
        start()
        val send = app.get<SendVerifyCodeUseCase>()
        // The suffix is refused before any code is sent, so no cooldown starts for this address.
        assertEquals("暂不支持此邮箱后缀", send("bob@example.org", CodeType.Register).leftOrNull()!!.message)
        send("bob@gmail.com", CodeType.Register).getOrNull()!!
        // A second code inside the cooldown is refused.
        assertTrue(send("bob@gmail.com", CodeType.Register).leftOrNull()!!.message.startsWith("发送过于频繁"))
        val code = app.account.lastCode("bob@gmail.com", 1)!!
        val registerUser = app.get<RegisterUserUseCase>()
        // A local builder. Each case below changes one field of an otherwise valid input, so each
        // refusal can be traced to that field.
        fun input(password: String, confirm: String = password, code1: String = code, invite: String? = null) =
            RegisterInput("bob@gmail.com", code1, password, confirm, null, invite)
        assertEquals("密码须包含数字", registerUser(input("onlyletters")).leftOrNull()!!.message)
        assertEquals("两次输入的密码不一致", registerUser(input("secret123", "secret321")).leftOrNull()!!.message)
        // A code that differs from the one mailed.
        assertEquals("验证码错误或已过期", registerUser(input("secret123", code1 = "000000x")).leftOrNull()!!.message)
        // None of the refused attempts logged the user in.
        assertEquals(LoginState.LoggedOut, loginState)
        // An unknown invitation code registers anyway, with a warning.
        val result = registerUser(input("secret123", invite = "NOPE")).getOrNull()!!
        assertEquals("邀请码无效，已跳过", result.warning)
        // Moving the clock 61 seconds past the first send passes the cooldown. The refusal that
        // follows therefore comes from the registered e-mail, not from the rate limit.
        app.account.clockOffsetMs += 61_000
        assertEquals("该邮箱已注册", send("bob@gmail.com", CodeType.Register).leftOrNull()!!.message)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndRejectedRefreshEndsTheSession() = runBlocking {
        start()
        register("cid@qq.com", "secret123")
        val status = app.get<GetUserStatusUseCase>()
        // single() also asserts that exactly one session exists after registration.
        val firstToken = app.account.sessionsByAccess.keys.single()

        // Past the access token's life: the 4012 reply makes the client refresh and retry.
        app.account.clockOffsetMs += app.account.accessTtlMs + 1_000
        assertTrue(status().isRight())
        // The refresh replaced the session, so the single access key now differs from the first
        // one.
        assertNotEquals(firstToken, app.account.sessionsByAccess.keys.single())
        assertTrue(loginState is LoginState.LoggedIn)

        // Past the refresh token's life too: the refresh is rejected and the session cleared.
        app.account.clockOffsetMs += app.account.refreshTtlMs + 1_000
        // A rejected refresh turns the call into a Left and also sets loginState to LoggedOut.
        assertTrue(status().isLeft())
        assertEquals(LoginState.LoggedOut, loginState)
        // The session-event repository keeps the reason the session ended, waiting to be handled.
        assertEquals(
            SessionInvalidation(SessionInvalidationReason.RefreshRejected),
            app.get<AuthSessionEventRepository>().pendingSessionInvalidation.value,
        )
    }

    /**
     * From the app's start: the signed-in pages of every area answer an expired access token as the account pages do
     * (4012), so 我的, 消息 and 福利 → 金币明细 each renew the session and stay signed in.
     */
    @Test
    fun expiredAccessTokenIsRenewedOnTheSignedInPages() {
        start()
        // The account exists before launch, so the app starts signed in.
        app.signUpAs("dee@qq.com")
        val activity = app.launch()
        // Counts refresh requests in the server's request log. Each page compares the count before
        // and after opening, so each page has to prove its own refresh.
        fun refreshes() = app.server.state.requests.count { it == "POST /api/v1/app/client/auth/refreshToken" }
        // Each call first expires the current access token by moving the clock forward one access
        // lifetime plus one second. It then taps the entry and waits for the given texts, and
        // settles so pending requests finish before counting.
        fun openExpired(entry: String, vararg shown: String) {
            val before = refreshes()
            app.account.clockOffsetMs += app.account.accessTtlMs + 1_000
            tap(activity, entry)
            awaitShown(activity, *shown)
            settle(activity)
            assertTrue(entry, refreshes() > before)
            assertTrue(entry, loginState is LoginState.LoggedIn)
        }
        openExpired("我的", "dee@qq.com")
        openExpired("消息", "系统通知")
        // Leaves the messages page before the 福利 tab is tapped.
        tap(activity, "返回")
        settle(activity)
        tap(activity, "福利")
        // 明细 must be shown before openExpired is called, which expires the token just before
        // tapping it.
        awaitShown(activity, "明细")
        openExpired("明细", "金币明细")
        // Confirms that the coin page made its records request, not just that its title showed.
        assertTrue(app.server.state.requests.contains("POST /api/v1/app/client/vipCenter/coin/records"))
    }

    @Test
    fun legacyTokenIsExchangedAtStartAndAnUnknownOneIsDropped() = runBlocking {
        // The test writes the preferences file and key that the app's start reads. commit() writes
        // synchronously, so the value is in place before start().
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("auth", 0)
        // The unknown token goes first: once it is dropped, the first start's exchange is over, so it
        // cannot trade the next token itself before the restart.
        prefs.edit().putString("legacyToken", "legacy-unknown").commit()
        start()
        // Both conditions are awaited, the key's removal and a settled loginState. This makes the
        // LoggedOut below the outcome of the exchange rather than the initial Unknown.
        waitFor { prefs.getString("legacyToken", null) == null && loginState !is LoginState.Unknown }
        assertEquals(LoginState.LoggedOut, loginState)

        // Creates an account without an e-mail and returns it together with its legacy token.
        val (user, legacyToken) = app.account.createLegacyUser("oldtimer", "secret123")
        // Left by the old app; the boot's exchange extender trades it for a session.
        prefs.edit().putString("legacyToken", legacyToken).commit()
        // The restart runs the start again, and this time its exchange finds the known token.
        app.restart()
        waitFor { loginState is LoginState.LoggedIn && prefs.getString("legacyToken", null) == null }
        assertEquals(LoginState.LoggedIn(user.id, 1), loginState)
        // Old accounts have no e-mail yet.
        assertEquals(true, app.get<GetUserStatusUseCase>()().getOrNull()!!.needBindEmail)
        // Nothing left to exchange counts as done.
        assertTrue(app.get<ExchangeLegacyTokenUseCase>()())
    }

    /**
     * Waits through runMainUntil, giving up after 30_000 ms.
     */
    private fun waitFor(condition: () -> Boolean) = runMainUntil(timeoutMs = 30_000, condition = condition)

    @Test
    fun forgottenAndChangedPasswordsEndOldSessions() = runBlocking {
        start()
        register("dee@outlook.com", "secret123")
        val login = app.get<LoginUserUseCase>()

        // A wrong old password is refused before anything changes.
        assertEquals("原密码错误", app.get<ChangePasswordUseCase>()("wrong1234", "newpass123", "newpass123").leftOrNull()!!.message)
        assertTrue(app.get<ChangePasswordUseCase>()("secret123", "newpass123", "newpass123").isRight())
        // The session that changed the password is over on the server.
        val kicked = app.get<GetUserStatusUseCase>()().leftOrNull() as DomainError.Network.Http
        assertEquals(4011, kicked.code)
        assertTrue(login(LoginInput("dee@outlook.com", "newpass123")).isRight())

        app.get<SendVerifyCodeUseCase>()("dee@outlook.com", CodeType.ResetPassword).getOrNull()!!
        // Uses the account state's reset-password constant, which matches CodeType.ResetPassword
        // sent above.
        val code = app.account.lastCode("dee@outlook.com", AccountState.CODE_RESET_PASSWORD)!!
        val reset = app.get<ResetPasswordUseCase>()
        assertEquals(
            "两次输入的密码不一致",
            reset(ForgetPasswordInput("dee@outlook.com", code, "again1234", "again4321")).leftOrNull()!!.message,
        )
        // The same code is used again after the mismatch, so the refused attempt did not use it
        // up.
        assertTrue(reset(ForgetPasswordInput("dee@outlook.com", code, "again1234", "again1234")).isRight())
        // The password set by the change stops working once the reset succeeds.
        assertTrue(login(LoginInput("dee@outlook.com", "newpass123")).isLeft())
        assertTrue(login(LoginInput("dee@outlook.com", "again1234")).isRight())
    }
}
