/*
 * Fetches the current user's status by delegating directly to the account repository.
 */
package com.yy.myuko.shared.domain.auth.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.UserStatus

/**
 * 当前用户状态（是否需要绑定邮箱、是否有新消息）。
 */
class GetUserStatusUseCase(
    private val repository: AuthRepository,
) {
    /**
     * Keeps no state of its own; every call goes to the repository.
     */
    suspend operator fun invoke(): Either<DomainError, UserStatus> = repository.getUserStatus()
}
