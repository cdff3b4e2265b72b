/*
 * Sends payload-free change signals through a shared flow with no replay and one buffer slot that
 * drops the oldest signal, so tryEmit always succeeds, late collectors miss earlier signals and a
 * burst collapses into one for a slow collector.
 */
package com.yy.myuko.shared.domain.membership

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 会员权益变更通知：会员态刷新后发出一次，订阅方（播放页、我的页、福利特权配置）据此重新拉取。
 */
class MembershipEntitlementChangeBus {
    private val _changes = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val changes: SharedFlow<Unit> = _changes.asSharedFlow()

    fun notifyChanged() {
        _changes.tryEmit(Unit)
    }
}
