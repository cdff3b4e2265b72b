/*
 * Sealed set of coin failures, each exposing a user-facing message; NetworkFailed builds its text
 * from the reason it is given.
 */
package com.yy.myuko.shared.domain.coin.error

sealed interface CoinError {
    val message: String

    data class Generic(
        override val message: String,
    ) : CoinError

    data class NetworkFailed(
        val reason: String,
    ) : CoinError {
        override val message: String = "请求失败：$reason"
    }

    data object UserNotLoggedIn : CoinError {
        override val message: String = "请先登录"
    }
}
