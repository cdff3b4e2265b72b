/*
 * Every failure is the single Generic case, whose message is taken from the GenericError;
 * toEngagementError first converts any DomainError through toGenericError.
 */
package com.yy.myuko.shared.domain.engagement.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.toGenericError

/** 互动计数读取失败。 */
sealed class EngagementError(val message: String) {
    data class Generic(val error: GenericError) : EngagementError(error.message)
}

fun DomainError.toEngagementError(): EngagementError = EngagementError.Generic(toGenericError())
