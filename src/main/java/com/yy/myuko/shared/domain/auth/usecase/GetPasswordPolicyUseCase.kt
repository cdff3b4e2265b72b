/*
 * Caches the password policy in memory per instance; singleOf in the module makes that instance
 * shared.
 */
package com.yy.myuko.shared.domain.auth.usecase

import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.PasswordPolicy

/**
 * 密码规则：成功取到后缓存；[forceRefresh] 时重新请求，失败时用缓存，没有缓存用 [PasswordPolicy.Default]。
 */
class GetPasswordPolicyUseCase(
    private val repository: AuthRepository,
) {
    /**
     * Written only on a successful fetch and never cleared.
     */
    private var cached: PasswordPolicy? = null

    suspend operator fun invoke(forceRefresh: Boolean = false): PasswordPolicy {
        if (!forceRefresh) cached?.let { return it }
        // Example: a forced refresh fails after an earlier success, so the cached policy is
        // returned instead of Default.
        return repository.getPasswordPolicy()
            .onRight { cached = it }
            .getOrNull()
            ?: cached
            ?: PasswordPolicy.Default
    }
}
