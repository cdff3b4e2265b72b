/*
 * Converts shared domain errors into welfare errors.
 */
@file:JvmName("WelfareErrorKt")

package com.yy.myuko.shared.domain.welfare.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

/**
 * Http must be matched before its parent Network, or it would lose its details; other network and
 * serialization errors get fixed texts.
 */
fun DomainError.toWelfareError(): WelfareError = when (this) {
    is DomainError.Network.Http -> WelfareError.Generic(this.toGenericError())
    is DomainError.Network -> WelfareError.NetworkFailed("网络请求失败")
    DomainError.Serialization -> WelfareError.NetworkFailed("数据解析失败")
    else -> WelfareError.Generic(this.toGenericError())
}
