/*
 * Sealed set of four blocked-word errors: two are stateless singletons, and LimitReached and
 * TooLong carry their maximum.
 */
package com.yy.myuko.shared.domain.danmaku.error

sealed interface DanmakuBlockedWordsError {
    data object Duplicate : DanmakuBlockedWordsError

    data object EmptyInput : DanmakuBlockedWordsError

    data class LimitReached(
        val maxCount: Int,
    ) : DanmakuBlockedWordsError

    data class TooLong(
        val maxLength: Int,
    ) : DanmakuBlockedWordsError
}
