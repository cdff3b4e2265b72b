/*
 * Supplies the register page title as a single-value flow.
 */
package com.yy.myuko.shared.domain.auth.usecase

import com.yy.myuko.shared.domain.auth.model.AuthTitleConfig
import com.yy.myuko.shared.domain.auth.model.AuthTitleDefaults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * 注册页标题；没有远端配置来源，发出本地默认标题。
 */
class GetRegisterTitleConfigUseCase {
    /**
     * Emits the built-in register title once and then completes; it never emits null.
     */
    fun observe(): Flow<AuthTitleConfig?> = flowOf(AuthTitleDefaults.register)
}
