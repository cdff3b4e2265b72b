package com.yy.myuko.shared.domain.playhistory.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.toGenericError

/**
 * 播放历史领域错误
 */
sealed interface PlayHistoryError {
    /** 面向用户的提示文字。 */
    val message: String

    /** 云端历史只对登录用户开放。 */
    data object UserNotLoggedIn : PlayHistoryError {
        override val message = "请先登录"
    }

    data class Generic(val error: GenericError) : PlayHistoryError {
        override val message = error.message
    }
}

/**
 * An expired or missing login is told apart; every other failure keeps its generic message.
 */
fun DomainError.toPlayHistoryError(): PlayHistoryError = when (this) {
    DomainError.Network.Unauthorized -> PlayHistoryError.UserNotLoggedIn
    else -> PlayHistoryError.Generic(toGenericError())
}
