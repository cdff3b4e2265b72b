package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

/**
 * Tells the blocked-words editor that a word was added. Each success gets a higher [version], so
 * the editor handles every confirmation once.
 *
 * @property acceptedWord 已加入的屏蔽词。
 * @property version 确认序号。
 */
data class DanmakuBlockedWordAddConfirmation(
    val acceptedWord: String,
    val version: Long,
)
