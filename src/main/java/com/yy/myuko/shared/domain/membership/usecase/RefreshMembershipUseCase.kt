/*
 * Forces a membership refresh and signals the bus only on a Right, even one holding null; a Left
 * returns with no signal. onRight passes the same Either back, so callers see the repository's
 * result after subscribers have been signalled.
 */
package com.yy.myuko.shared.domain.membership.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.membership.MembershipEntitlementChangeBus
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.error.MembershipError
import com.yy.myuko.shared.domain.membership.model.CurrentMembership

/**
 * 权益可能变化后（兑换、开通）强制刷新会员态，成功后经 [MembershipEntitlementChangeBus] 通知订阅方。
 */
class RefreshMembershipUseCase(
    private val repository: MembershipRepository,
    private val bus: MembershipEntitlementChangeBus,
) {
    suspend operator fun invoke(): Either<MembershipError, CurrentMembership?> =
        repository.refreshCurrentMembership(forceRefresh = true)
            .onRight { bus.notifyChanged() }
}
