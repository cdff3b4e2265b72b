/*
 * Holds the persisted danmaku settings and describes changes to them as small command objects.
 * DanmakuConfigMutation edits the stored settings directly. DanmakuBlockedWordsMutation carries
 * edits of the word list that still have to pass the policy before becoming a SetBlockedWords.
 * SendDanmakuInput bundles what one sent comment needs.
 */
package com.yy.myuko.shared.domain.danmaku.model

import com.yy.myuko.shared.domain.episode.model.EpisodeKey

/**
 * 持久化的弹幕设置：开关、渲染参数、屏蔽词与发送颜色。
 */
data class DanmakuConfig(
    val isEnabled: Boolean = true,
    val opacity: Float = 0.8f,
    val fontSizeSp: Float = 18f,
    val displayArea: Float = 1f,
    val speedDpPerSecond: Float = 88f,
    val blockedWords: List<String> = emptyList(),
    val blockedWordsEnabled: Boolean = false,
    val sendColorHex: String = "#FFFFFF",
)

/** 对 [DanmakuConfig] 的一次修改。 */
sealed interface DanmakuConfigMutation {
    data class SetEnabled(val enabled: Boolean) : DanmakuConfigMutation

    /**
     * All four render values travel in one mutation, so they are always changed together.
     */
    data class SetRenderConfig(
        val opacity: Float,
        val fontSizeSp: Float,
        val displayArea: Float,
        val speedDpPerSecond: Float,
    ) : DanmakuConfigMutation

    data class SetSendColor(val colorHex: String) : DanmakuConfigMutation

    data class SetBlockedWordsEnabled(val enabled: Boolean) : DanmakuConfigMutation

    /**
     * Holds the complete new list rather than a delta; UpdateDanmakuBlockedWordsUseCase builds it
     * from the current list.
     */
    data class SetBlockedWords(val words: List<String>) : DanmakuConfigMutation
}

/** 屏蔽词列表的一次修改（校验规则见 [DanmakuBlockedWordPolicy]）。 */
sealed interface DanmakuBlockedWordsMutation {
    /**
     * Raw user text; DanmakuBlockedWordPolicy.add decides whether it is accepted.
     */
    data class Add(val input: String) : DanmakuBlockedWordsMutation

    data class Remove(val word: String) : DanmakuBlockedWordsMutation

    /**
     * Needs no validation; it always yields an empty list.
     */
    data object Clear : DanmakuBlockedWordsMutation
}

/** 发送一条弹幕：所在集、内容、出现时刻（ms）、颜色与位置。 */
data class SendDanmakuInput(
    val episodeKey: EpisodeKey,
    val text: String,
    val timeMs: Long,
    val color: String,
    val type: DanmakuType,
)
