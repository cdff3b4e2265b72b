/*
 * Maps a DomainError onto a SubscriptionError.
 */
@file:JvmName("SubscriptionErrorKt")

package com.yy.myuko.shared.domain.subscription.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

/**
 * Branches are tested top-down, so Unauthorized and Http must stay above the broader Network check
 * or they would collapse into NetworkFailed.
 */
fun DomainError.toSubscriptionError(): SubscriptionError = when (this) {
    is DomainError.Network.Unauthorized -> SubscriptionError.UserNotLoggedIn
    is DomainError.Network.Http -> SubscriptionError.Generic(this.toGenericError())
    is DomainError.Network -> SubscriptionError.NetworkFailed("网络请求失败")
    // Matched by equality because Serialization is a single object; anything unmatched falls to
    // Generic.
    DomainError.Serialization -> SubscriptionError.NetworkFailed("数据解析失败")
    else -> SubscriptionError.Generic(this.toGenericError())
}
