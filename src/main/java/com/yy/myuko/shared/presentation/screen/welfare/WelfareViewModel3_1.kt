package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel

/**
 * 将会员目录与选中等级 id 组合为（目录，选中等级）。
 */
class WelfareViewModel3_1 {
    /**
     * With a null catalog, both sides are null and findById is never called.
     */
    suspend operator fun invoke(
        membershipCatalog: MembershipCatalog?,
        selectedExchangeLevelId: String?,
    ): Pair<MembershipCatalog?, MembershipLevel?> = membershipCatalog to membershipCatalog?.findById(selectedExchangeLevelId)
}
