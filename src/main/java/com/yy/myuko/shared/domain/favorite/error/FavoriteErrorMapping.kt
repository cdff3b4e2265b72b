/*
 * Converts base-layer DomainError values into FavoriteError for the favorite feature.
 */
@file:JvmName("FavoriteErrorKt")

package com.yy.myuko.shared.domain.favorite.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

/**
 * The first matching branch wins, so Unauthorized and Http are checked before other Network
 * errors, and anything unmatched falls through to Generic.
 */
fun DomainError.toFavoriteError(): FavoriteError = when (this) {
    is DomainError.Network.Unauthorized -> FavoriteError.UserNotLoggedIn
    is DomainError.Network.Http -> FavoriteError.Generic(toGenericError())
    is DomainError.Network -> FavoriteError.NetworkFailed("网络请求失败")
    DomainError.Serialization -> FavoriteError.NetworkFailed("数据解析失败")
    else -> FavoriteError.Generic(toGenericError())
}
