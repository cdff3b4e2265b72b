/*
 * Turns each blocked-word validation error into a user-facing message. The TooLong and
 * LimitReached messages include the limit that the error carries.
 */
package com.yy.myuko.shared.presentation.screen.episode.mapper

import com.yy.myuko.shared.domain.danmaku.error.DanmakuBlockedWordsError

internal fun DanmakuBlockedWordsError.toMessage(): String = when (this) {
    DanmakuBlockedWordsError.EmptyInput -> "请输入屏蔽词"
    is DanmakuBlockedWordsError.TooLong -> "屏蔽词最多输入 $maxLength 个字符"
    DanmakuBlockedWordsError.Duplicate -> "该屏蔽词已添加"
    is DanmakuBlockedWordsError.LimitReached -> "最多可添加 $maxCount 个屏蔽词"
}
