package com.yy.myuko.shared.domain.coin.usecase

import arrow.core.Either
import com.yy.myuko.shared.data.coin.api.CoinApi
import com.yy.myuko.shared.data.coin.mapper.toDomain
import com.yy.myuko.shared.domain.coin.error.CoinError
import com.yy.myuko.shared.domain.coin.error.toCoinError
import com.yy.myuko.shared.domain.coin.model.CoinRecordFilter
import com.yy.myuko.shared.domain.coin.model.CoinRecordPage

/**
 * 分页查询金币流水（`vipCenter/coin/records`），[pageIndex] 从 1 开始。
 */
class GetCoinRecordsUseCase(
    private val coinApi: CoinApi,
) {
    suspend operator fun invoke(
        pageIndex: Int,
        pageSize: Int = DEFAULT_PAGE_SIZE,
        filter: CoinRecordFilter = CoinRecordFilter.ALL,
    ): Either<CoinError, CoinRecordPage> =
        coinApi.getCoinRecords(pageIndex, pageSize, filter)
            .mapLeft { it.toCoinError() }
            .map { it.toDomain() }

    private companion object {
        /**
         * Used when a caller omits pageSize, so a default call asks for 20 records under the ALL
         * filter.
         */
        const val DEFAULT_PAGE_SIZE = 20
    }
}
