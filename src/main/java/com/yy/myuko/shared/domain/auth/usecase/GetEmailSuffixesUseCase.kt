/*
 * Passes the email suffix whitelist request straight through to the account repository.
 */
package com.yy.myuko.shared.domain.auth.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.AuthRepository

/**
 * 注册邮箱后缀白名单。
 */
class GetEmailSuffixesUseCase(
    private val repository: AuthRepository,
) {
    /**
     * Failures stay as DomainError.
     */
    suspend operator fun invoke(): Either<DomainError, List<String>> = repository.getEmailSuffixWhitelist()
}
