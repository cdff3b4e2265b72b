/*
 * Maps a general domain error onto the coin error types, so coin callers only handle CoinError.
 */
package com.yy.myuko.shared.domain.coin.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

fun DomainError.toCoinError(): CoinError {
    // The when picks the first matching branch, so Unauthorized and Http are tested before the
    // broader Network check.
    return when (this) {
        is DomainError.Network.Unauthorized -> CoinError.UserNotLoggedIn
        is DomainError.Network.Http -> CoinError.Generic(toGenericError().message)
        is DomainError.Network -> CoinError.NetworkFailed("网络请求失败")
        else -> CoinError.Generic(toGenericError().message)
    }
}
