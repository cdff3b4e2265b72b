package com.yy.myuko.shared.domain.coin.model

/**
 * 金币明细筛选：[entries] 依次显示为标签页，[label] 为标签文字，[flow] 为提交给服务端的流向。
 */
enum class CoinRecordFilter(val label: String, val flow: Int) {
    /** 全部流水 */
    ALL("全部", 0),

    /** 收入 */
    INCOME("收入", 1),

    /** 支出 */
    EXPENSE("支出", 2),
}
