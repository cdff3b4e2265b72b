package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将会员目录与选中等级写入状态。
 */
class WelfareViewModel3_2(
    private val model: WelfareViewModel,
) : FlowCollector<Pair<MembershipCatalog, MembershipLevel>> {
    /**
     * Both fields are set in one update, so neither changes without the other.
     */
    override suspend fun emit(value: Pair<MembershipCatalog, MembershipLevel>) {
        val (membershipCatalog, selectedExchangeLevel) = value
        model.updateState { state ->
            state.copy(
                membershipCatalog = membershipCatalog,
                selectedExchangeLevel = selectedExchangeLevel,
            )
        }
    }
}
