package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import androidx.compose.ui.graphics.Color
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel

/** Actions of the danmaku sub-machine, mapped from the episode actions. */
sealed interface DanmakuAction {
    data object Toggle : DanmakuAction

    data class SetEnabled(val enabled: Boolean) : DanmakuAction

    data class SetPaused(val isPaused: Boolean) : DanmakuAction

    data class UpdateConfig(val config: DanmakuConfig) : DanmakuAction

    data class UpdateSendColor(val color: Color) : DanmakuAction

    data class AddBlockedWord(val input: String) : DanmakuAction

    data class RemoveBlockedWord(val word: String) : DanmakuAction

    data object RefreshBlockedWords : DanmakuAction

    data class SetBlockedWordsEnabled(val enabled: Boolean) : DanmakuAction

    /** [durationMillis] is null while the episode's duration is not known yet. */
    data class LoadDanmaku(
        val episodeTag: String,
        val durationMillis: Long?,
    ) : DanmakuAction

    data object ClearDanmaku : DanmakuAction

    data class AddSentDanmaku(val danmaku: DanmakuUiModel) : DanmakuAction

    data class AppendDanmakuSegment(
        val episodeTag: String,
        val danmaku: List<DanmakuUiModel>,
        val segmentIndex: Int,
        val accountSession: AccountSessionSnapshot,
    ) : DanmakuAction

    data class AccountSessionChanged(val accountSession: AccountSessionSnapshot) : DanmakuAction

    data class RemoveDanmaku(val danmakuId: String) : DanmakuAction

    data class RemoveDanmakuByAuthor(val authorId: String) : DanmakuAction
}
