/*
 * Forwards to refreshCatalog and returns its result unchanged, including a successful null; unlike
 * RefreshMembershipUseCase it sends no change signal.
 */
package com.yy.myuko.shared.domain.membership.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.error.MembershipError
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog

/**
 * 拉取会员目录（同时更新仓库中的目录与本地快照）。
 */
class GetMembershipCatalogUseCase(
    private val repository: MembershipRepository,
) {
    suspend operator fun invoke(): Either<MembershipError, MembershipCatalog?> = repository.refreshCatalog()
}
