/*
 * Handles API exceptions in the login scope. A business error whose code is 4011–4019, or an
 * Unauthorized error, first ends the session through logout and then shows a LoginEvent through
 * the once-overlay, and handle returns Abort. Every other exception, including business errors
 * with other codes, returns Skip with no side effects.
 */
package com.yy.myuko.shared.domain.login

import com.yy.myuko.api.interceptor.ApiExceptionHandler
import com.yy.myuko.api.interceptor.HandleResult
import com.yy.myuko.api.interceptor.SilentScope
import com.yy.myuko.api.response.ApiException
import com.yy.myuko.core.ui.foundation.overlay.OnceOverlay
import com.yy.myuko.shared.domain.auth.usecase.LogoutUseCase

/**
 * 鉴权相关业务码（4011..4019）及 401 由本类处理，作用域为 [SilentScope.Login]。
 *
 * 副作用顺序：先 [logout] 清会话，再 `overlay.show(...)`。
 */
internal class LoginExceptionHandler(
    private val overlay: OnceOverlay<LoginEvent>,
    private val logout: LogoutUseCase,
) : ApiExceptionHandler {

    override val scope: SilentScope = SilentScope.Login

    override suspend fun handle(e: ApiException): HandleResult {
        when (e) {
            is ApiException.BusinessError -> {
                // Business codes outside the auth set make the mapping return null, so the handler
                // returns Skip without logging out; for example, code 4020 falls through.
                val event = mapAuthBusinessCode(e) ?: return HandleResult.Skip
                overlay.show(event)
                return HandleResult.Abort
            }

            is ApiException.Unauthorized -> {
                // Unauthorized has no code mapping, so it always logs out and shows a Generic
                // event that carries the exception message.
                logout()
                overlay.show(LoginEvent.Generic(e.message))
                return HandleResult.Abort
            }

            else -> return HandleResult.Skip
        }
    }

    // 命中的鉴权业务码先登出再返回对应事件；其他业务码返回 null
    private suspend fun mapAuthBusinessCode(e: ApiException.BusinessError): LoginEvent? = when (e.code) {
        // Each branch calls logout before it builds its event, so the session is already cleared
        // when handle shows the overlay; for example, 4014 logs out and then yields AccountBanned.
        4011 -> { logout(); LoginEvent.SessionKicked(e.message) }
        4012 -> { logout(); LoginEvent.TokenExpired(e.message) }
        4013 -> { logout(); LoginEvent.InvalidToken(e.message) }
        4014 -> { logout(); LoginEvent.AccountBanned(e.message) }
        4015 -> { logout(); LoginEvent.AccountFrozen(e.message) }
        4016 -> { logout(); LoginEvent.DeviceBanned(e.message) }
        4017 -> { logout(); LoginEvent.DeviceLimitExceeded(e.message) }
        4018 -> { logout(); LoginEvent.RiskBlocked(e.message) }
        4019 -> { logout(); LoginEvent.LoggedOut(e.message) }
        else -> null
    }
}
