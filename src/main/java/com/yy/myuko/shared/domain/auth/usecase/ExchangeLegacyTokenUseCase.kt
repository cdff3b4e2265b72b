package com.yy.myuko.shared.domain.auth.usecase

import com.yy.myuko.shared.domain.auth.LegacyAuthRepository

/**
 * 启动时把旧版客户端的 token 兑换为新会话；返回 false 表示有旧 token 但兑换失败。
 */
class ExchangeLegacyTokenUseCase(
    private val repository: LegacyAuthRepository,
) {
    suspend operator fun invoke(): Boolean = repository.exchangeLegacyToken()
}
