/*
 * Actions the exchange dialog receives: loading or refreshing plans and balance, data pushed in by
 * the caller, group and plan selection, and a two-step exchange where ConfirmExchange comes before
 * ExecuteExchange.
 */
package com.yy.myuko.shared.presentation.component.exchange

import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup

/**
 * 兑换弹窗的用户操作与外部数据注入。
 */
sealed interface ExchangeAction {
    /** 首次加载；已有数据时不重拉。 */
    data object LoadData : ExchangeAction

    /** 强制重拉套餐与余额。 */
    data object RefreshData : ExchangeAction

    /** 调用方注入的套餐分组与余额；[preferredLevelId] 非空时优先选中该等级。 */
    data class UpdateData(
        val groups: List<ExchangePlanGroup>,
        val coinBalance: Long,
        val currentLevelId: String? = null,
        val preferredLevelId: String? = null,
    ) : ExchangeAction

    /**
     * Selects a plan group by its key.
     */
    data class SelectGroup(val key: String) : ExchangeAction

    /**
     * Selects a single plan by its id.
     */
    data class SelectPlan(val planId: String) : ExchangeAction

    /** 点击兑换：余额足够时弹出确认框。 */
    data object ConfirmExchange : ExchangeAction

    /** 确认框内确认：发起金币兑换。 */
    data object ExecuteExchange : ExchangeAction

    data object DismissConfirmDialog : ExchangeAction
}
