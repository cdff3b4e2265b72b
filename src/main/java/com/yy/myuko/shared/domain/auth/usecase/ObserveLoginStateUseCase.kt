/*
 * Exposes the repository's login state both as a flow and as a snapshot.
 */
package com.yy.myuko.shared.domain.auth.usecase

import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import kotlinx.coroutines.flow.Flow

/**
 * 登录态：[invoke] 为随登录变化的流，[current] 为当前值。
 */
class ObserveLoginStateUseCase(
    private val repository: AuthRepository,
) {
    operator fun invoke(): Flow<LoginState> = repository.loginState

    /**
     * Reads the StateFlow value directly, without suspending.
     */
    fun current(): LoginState = repository.loginState.value
}
