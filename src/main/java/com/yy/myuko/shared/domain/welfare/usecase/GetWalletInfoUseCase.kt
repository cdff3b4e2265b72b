/*
 * Fetches the wallet summary through one repository call and returns the repository's Either as it
 * is, without caching.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.WalletInfo

/**
 * 钱包概览（金币余额与累计收支）。
 */
class GetWalletInfoUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, WalletInfo> = repository.getWalletInfo()
}
