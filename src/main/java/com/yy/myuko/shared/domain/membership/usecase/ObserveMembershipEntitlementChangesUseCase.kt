/*
 * Hands out the bus's shared flow, so collectors receive only signals emitted after they start
 * collecting.
 */
package com.yy.myuko.shared.domain.membership.usecase

import com.yy.myuko.shared.domain.membership.MembershipEntitlementChangeBus
import kotlinx.coroutines.flow.Flow

/**
 * 会员权益变更事件流。
 */
class ObserveMembershipEntitlementChangesUseCase(
    private val bus: MembershipEntitlementChangeBus,
) {
    operator fun invoke(): Flow<Unit> = bus.changes
}
