/*
 * Gives notification callers one error type: toNotificationError wraps the generic form of any
 * DomainError in Generic, which reuses that error's message.
 */
package com.yy.myuko.shared.domain.notification.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.toGenericError

/**
 * 消息通知错误。
 */
sealed interface NotificationError {
    val message: String

    data class Generic(val error: GenericError) : NotificationError {
        override val message: String = error.message
    }
}

fun DomainError.toNotificationError(): NotificationError = NotificationError.Generic(toGenericError())
