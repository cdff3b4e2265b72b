/*
 * Gives feedback failures one sealed type whose only case wraps a GenericError and reports its
 * message; toFeedbackError converts a DomainError through toGenericError.
 */
package com.yy.myuko.shared.domain.feedback.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.toGenericError

/**
 * 反馈相关错误。
 */
sealed class FeedbackError {
    abstract val message: String

    data class Generic(val error: GenericError) : FeedbackError() {
        override val message: String get() = error.message
    }
}

fun DomainError.toFeedbackError(): FeedbackError = FeedbackError.Generic(toGenericError())
