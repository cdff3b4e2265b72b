/*
 * Sealed set of subscription failures, each exposing a user-facing message so callers can match
 * exhaustively and display text directly.
 */
package com.yy.myuko.shared.domain.subscription.error

import com.yy.myuko.business.base.error.GenericError

sealed interface SubscriptionError {
    val message: String

    data object UserNotLoggedIn : SubscriptionError {
        override val message: String = "请先登录"
        override fun toString(): String = "UserNotLoggedIn"
    }

    data class NetworkFailed(val reason: String) : SubscriptionError {
        /**
         * The reason is appended to a fixed prefix, e.g. NetworkFailed("超时") gives "请求失败：超时".
         */
        override val message: String = "请求失败：$reason"
    }

    data class Generic(val error: GenericError) : SubscriptionError {
        /**
         * Reuses the wrapped error's message unchanged.
         */
        override val message: String = error.message
    }
}
