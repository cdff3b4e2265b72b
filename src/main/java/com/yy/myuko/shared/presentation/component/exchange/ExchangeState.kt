/*
 * Holds the exchange dialog's UI state as an immutable snapshot. The derived properties look up
 * the selected group and plan from the stored keys on every read instead of caching them.
 */
package com.yy.myuko.shared.presentation.component.exchange

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.welfare.model.ExchangePlan
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup

/**
 * 兑换弹窗 UI 状态
 */
@Stable
data class ExchangeState(
    val exchangeGroups: List<ExchangePlanGroup> = emptyList(),
    val selectedGroupKey: String? = null,
    val currentLevelId: String? = null,
    val selectedPlanId: String? = null,
    val coinBalance: Long = 0,
    val isLoading: Boolean = false,
    val isExchanging: Boolean = false,
    val showConfirmDialog: Boolean = false,
) {
    /**
     * Flattens every group's plans, so the selected plan is found even if it is not in the
     * selected group.
     */
    val exchangePlans: List<ExchangePlan>
        get() = exchangeGroups.flatMap { it.plans }

    /**
     * Empty when no group's key equals selectedGroupKey, including when that key is null.
     */
    @Stable
    val filteredPlans: List<ExchangePlan>
        get() = selectedGroup?.plans ?: emptyList()

    @Stable
    val selectedGroup: ExchangePlanGroup?
        get() = exchangeGroups.firstOrNull { it.key == selectedGroupKey }

    @Stable
    val selectedPlan: ExchangePlan?
        get() = exchangePlans.firstOrNull { it.id == selectedPlanId }
}
