package com.yy.myuko.shared.domain.coin.model

/**
 * 一页金币流水与符合筛选的流水总数。
 */
data class CoinRecordPage(
    val records: List<CoinRecord>,
    val total: Int,
)
