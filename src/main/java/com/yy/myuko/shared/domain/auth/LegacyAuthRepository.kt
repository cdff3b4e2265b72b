package com.yy.myuko.shared.domain.auth

/**
 * 旧版客户端留下的 token 兑换为新会话。
 */
interface LegacyAuthRepository {
    /**
     * Returns false only when a stored legacy token could not be exchanged; no legacy token, or a
     * session that already exists, counts as done.
     */
    suspend fun exchangeLegacyToken(): Boolean
}
