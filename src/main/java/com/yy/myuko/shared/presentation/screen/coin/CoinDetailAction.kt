package com.yy.myuko.shared.presentation.screen.coin

import com.yy.myuko.shared.domain.coin.model.CoinRecordFilter

/**
 * 金币明细页用户行为 Action
 */
sealed class CoinDetailAction {
    /** 切换筛选 */
    data class SelectFilter(val filter: CoinRecordFilter) : CoinDetailAction()
    /** 加载更多 */
    data object LoadMore : CoinDetailAction()
    /** 刷新 */
    data object Refresh : CoinDetailAction()
    /** 返回上一页 */
    data object Back : CoinDetailAction()
}
