/*
 * Immutable state for the coin detail screen, holding separate loading flags, the loaded records,
 * balance, page index and the active filter.
 */
package com.yy.myuko.shared.presentation.screen.coin

import com.yy.myuko.shared.domain.coin.model.CoinRecord
import com.yy.myuko.shared.domain.coin.model.CoinRecordFilter

data class CoinDetailState(
    val isLoading: Boolean = true,             // 首次加载
    val isRefreshing: Boolean = false,         // 下拉刷新
    val isLoadingMore: Boolean = false,        // 加载更多
    val records: List<CoinRecord> = emptyList(),
    val balance: Long = 0,                     // 当前余额
    val total: Int = 0,
    val pageIndex: Int = 1,
    /** 当前筛选条件 */
    val selectedFilter: CoinRecordFilter = CoinRecordFilter.ALL
) {
    /**
     * True while fewer records are loaded than total, e.g. 20 of 45; with the defaults (0 of 0) it
     * is false.
     */
    val hasMore: Boolean get() = records.size < total
}
