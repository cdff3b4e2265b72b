package com.yy.myuko.shared.data.coin.model

import com.yy.myuko.business.base.data.PageInfoApi
import kotlinx.serialization.Serializable

/**
 * `vipCenter/coin/records` 返回的 data：一页流水与分页信息。
 */
@Serializable
data class CoinRecordListApiData(
    val list: List<CoinRecordApiItem> = emptyList(),
    val pageinfo: PageInfoApi = PageInfoApi(),
)

/** 单条金币流水；[amount] 收入为正、支出为负，[balance] 为该笔之后的余额。 */
@Serializable
data class CoinRecordApiItem(
    val id: Long = 0,
    val type: Int = 0,
    val typeName: String = "",
    val amount: Long = 0,
    val balance: Long = 0,
    val remark: String = "",
    val createdAt: String = "",
)
