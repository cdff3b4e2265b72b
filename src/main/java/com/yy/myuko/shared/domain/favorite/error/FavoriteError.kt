/*
 * Defines the closed set of favorite-domain errors, each exposing a user-facing message so callers
 * can display it without inspecting the case.
 */
package com.yy.myuko.shared.domain.favorite.error

import com.yy.myuko.business.base.error.GenericError

/**
 * 收藏领域错误
 */
sealed interface FavoriteError {
    val message: String

    data object UserNotLoggedIn : FavoriteError {
        override val message = "请先登录"
    }

    data class NetworkFailed(val reason: String) : FavoriteError {
        override val message = "收藏请求失败：$reason"
    }

    data class Generic(val error: GenericError) : FavoriteError {
        override val message = error.message
    }
}
