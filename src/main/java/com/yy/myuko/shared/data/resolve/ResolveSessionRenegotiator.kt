/*
 * A hook for rebuilding the secure session, plus an implementation backed by re-bootstrapping.
 */
package com.yy.myuko.shared.data.resolve

import com.yy.myuko.api.secure.bootstrap.BootstrapManager

/**
 * 兑换返回 4020（会话过期）时重建安全会话；返回是否成功。
 */
fun interface ResolveSessionRenegotiator {
    suspend fun renegotiate(): Boolean
}

/**
 * 通过重新 bootstrap 换一代安全配置；未启用安全层（无 [BootstrapManager]）时无会话可重建，返回 false。
 */
class BootstrapResolveSessionRenegotiator(
    private val bootstrapManager: BootstrapManager?,
) : ResolveSessionRenegotiator {
    /**
     * When no BootstrapManager is injected, the elvis operator yields false, which callers see as
     * a failed renegotiation.
     */
    override suspend fun renegotiate(): Boolean = bootstrapManager?.forceReBootstrapDeduped() ?: false
}
