package com.yy.myuko.shared.data.coin.api

import kotlinx.serialization.Serializable

/**
 * `vipCenter/coin/records` 请求体；[flow] 取 [com.yy.myuko.shared.domain.coin.model.CoinRecordFilter.flow]。
 */
@Serializable
data class CoinRecordsRequest(
    val pageIndex: Int,
    val pageSize: Int,
    val flow: Int,
)
