/*
 * Immutable danmaku state for the episode screen, changed only by copy. It holds display settings,
 * blocked-word filtering, the loaded comments and their loading stage, segment bookkeeping, and
 * the account session that the data belongs to.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import androidx.compose.ui.graphics.Color
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel

data class DanmakuState(
    val isEnabled: Boolean = false,
    val config: DanmakuConfig = DanmakuConfig.default,
    val blockedWords: List<String> = emptyList(),
    val blockedWordsEnabled: Boolean = false,
    val sendColor: Color = Color.White,
    val hasLocalBlockedWordsListAuthority: Boolean = false,
    val hasLocalBlockedWordsEnabledAuthority: Boolean = false,
    val blockedWordAddConfirmation: DanmakuBlockedWordAddConfirmation? = null,
    val currentEpisodeTag: String? = null,
    val danmakuList: List<DanmakuUiModel> = emptyList(),
    val loadingState: DanmakuLoadingState = DanmakuLoadingState.Idle,
    val isPaused: Boolean = false,
    val loadedSegments: Set<Int> = emptySet(),
    val pendingDownloadSegmentStarts: Set<Long> = emptySet(),
    val accountSession: AccountSessionSnapshot = AccountSessionSnapshot()
)
