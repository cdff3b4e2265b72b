package com.yy.myuko.shared.domain.membership

import arrow.core.Either
import com.yy.myuko.shared.domain.membership.error.MembershipError
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import kotlinx.coroutines.flow.StateFlow

/**
 * 会员目录与当前用户会员态。
 */
interface MembershipRepository {
    /** 会员目录；未加载（且无本地快照）时为 null。 */
    val catalog: StateFlow<MembershipCatalog?>

    /** 当前用户会员态；未拉取或登出后为 null。 */
    val currentMembership: StateFlow<CurrentMembership?>

    /** 拉取会员目录并更新 [catalog] 与本地快照。 */
    suspend fun refreshCatalog(): Either<MembershipError, MembershipCatalog?>

    /** 拉取当前会员态；非强制时 30s 内复用上次结果。 */
    suspend fun refreshCurrentMembership(forceRefresh: Boolean = false): Either<MembershipError, CurrentMembership?>

    /** 登出时清空会员态。 */
    fun clearCurrentMembership()
}
