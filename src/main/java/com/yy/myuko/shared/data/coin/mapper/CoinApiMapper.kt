/*
 * Converts coin-record API data to domain types field by field, one record per list item.
 */
package com.yy.myuko.shared.data.coin.mapper

import com.yy.myuko.shared.data.coin.model.CoinRecordApiItem
import com.yy.myuko.shared.data.coin.model.CoinRecordListApiData
import com.yy.myuko.shared.domain.coin.model.CoinRecord
import com.yy.myuko.shared.domain.coin.model.CoinRecordPage

/**
 * Of the paging info, only total is carried over.
 */
fun CoinRecordListApiData.toDomain(): CoinRecordPage = CoinRecordPage(
    records = list.map { it.toDomain() },
    total = pageinfo.total,
)

fun CoinRecordApiItem.toDomain(): CoinRecord = CoinRecord(
    id = id,
    type = type,
    typeName = typeName,
    amount = amount,
    balance = balance,
    remark = remark,
    createdAt = createdAt,
)
