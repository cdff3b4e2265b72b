/*
 * Wraps the use case in a plain function type, so callers that need only the login-state stream
 * can obtain it without depending on the use case class.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.usecase.ObserveLoginStateUseCase

import kotlinx.coroutines.flow.Flow

/** 将 ObserveLoginStateUseCase.invoke 适配为返回登录态 Flow 的无参函数。 */
internal class LoginStateSource(
    private val receiver: ObserveLoginStateUseCase,
) : () -> Flow<LoginState> {
    override fun invoke(): Flow<LoginState> = receiver()
}
