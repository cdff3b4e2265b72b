/*
 * Derives the list to display from DanmakuState and resets session-bound fields when the account
 * session changes; neither changes the receiver.
 */
@file:JvmName("DanmakuStateKt")

package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordPolicy
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel

val DanmakuState.visibleDanmakuList: List<DanmakuUiModel>
    get() = if (blockedWordsEnabled) {
        // With filtering on, the raw list, blocked words and content selector go to
        // DanmakuBlockedWordPolicy.filter; with it off, the raw list is returned as is.
        DanmakuBlockedWordPolicy.filter(
            danmakuList,
            blockedWords,
            DanmakuUiModel::content
        )
    } else {
        danmakuList
    }

fun DanmakuState.invalidateForAccountSession(
    accountSession: AccountSessionSnapshot
): DanmakuState {
    // An equal session returns the receiver itself, so nothing is cleared.
    if (this.accountSession == accountSession) return this

    // With no episode tag the stage is Idle. AwaitingMetadata and Segmented stay as they are, and
    // any other stage, including Loaded and Error, becomes Loading because the list is emptied.
    val loadingState = when {
        currentEpisodeTag == null -> DanmakuLoadingState.Idle
        this.loadingState is DanmakuLoadingState.AwaitingMetadata -> DanmakuLoadingState.AwaitingMetadata
        this.loadingState is DanmakuLoadingState.Segmented -> DanmakuLoadingState.Segmented
        else -> DanmakuLoadingState.Loading
    }
    // Config, blocked words and pending download starts are kept.
    return copy(
        hasLocalBlockedWordsListAuthority = false,
        hasLocalBlockedWordsEnabledAuthority = false,
        danmakuList = emptyList(),
        loadingState = loadingState,
        loadedSegments = emptySet(),
        accountSession = accountSession
    )
}
