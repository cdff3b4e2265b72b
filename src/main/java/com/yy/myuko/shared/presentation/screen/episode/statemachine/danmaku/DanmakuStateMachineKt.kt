@file:JvmName("DanmakuStateMachineKt")

package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.BaseBuilder
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuBlockedWordsUseCase
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import kotlinx.coroutines.flow.Flow

/**
 * The factory's snapshot cast holds because this builder only acts on EpisodeState.Active. The
 * sub-machine starts from the danmaku field already held in that state. Every state it emits
 * replaces that field whole through stateMapper. Episode actions not listed in actionMapper map to
 * null and are not forwarded. LoadEpisodeDanmaku builds its tag from the episode name and number
 * through EpisodeViewModel.episodeTag, while InternalAppendDanmakuSegment forwards its own tag
 * unchanged. blockedAuthorIds is passed as a function, so the set is read when it is called rather
 * than captured once at start.
 */
fun <Action : Any> BaseBuilder<EpisodeState.Active, EpisodeState, Action>.startDanmakuStateMachineForActive(
    onDanmakuEffect: (DanmakuEffect) -> Unit,
    loadDanmakuList: suspend (String, AccountSessionSnapshot?) -> Result<List<DanmakuUiModel>>,
    persistedSettings: Flow<DanmakuConfig>,
    updateBlockedWordsUseCase: UpdateDanmakuBlockedWordsUseCase,
    blockedAuthorIds: () -> Set<String>,
) {
    /* 进入 Active 时启动弹幕子状态机，并把其状态写回 EpisodeState.Active.danmaku。 */
    onEnterStartStateMachine(
        stateMachineFactoryBuilder = {
            DanmakuStateMachine(
                onDanmakuEffect = onDanmakuEffect,
                loadDanmakuList = loadDanmakuList,
                persistedSettings = persistedSettings,
                updateBlockedWordsUseCase = updateBlockedWordsUseCase,
                blockedAuthorIds = blockedAuthorIds,
                initialDanmakuState = (snapshot as EpisodeState.Active).danmaku,
            )
        },
        /* [EpisodeAction] → [DanmakuAction] 映射；未知 action 返回 null。 */
        actionMapper = { action ->
            when (action) {
                is EpisodeAction.ToggleDanmaku -> DanmakuAction.Toggle
                is EpisodeAction.InternalSetDanmakuEnabled -> DanmakuAction.SetEnabled(action.enabled)
                is EpisodeAction.UpdateDanmakuConfig -> DanmakuAction.UpdateConfig(action.config)
                is EpisodeAction.UpdateDanmakuSendColor -> DanmakuAction.UpdateSendColor(action.color)
                is EpisodeAction.AddDanmakuBlockedWord -> DanmakuAction.AddBlockedWord(action.input)
                is EpisodeAction.RemoveDanmakuBlockedWord -> DanmakuAction.RemoveBlockedWord(action.word)
                is EpisodeAction.RefreshDanmakuBlockedWords -> DanmakuAction.RefreshBlockedWords
                is EpisodeAction.SetDanmakuBlockedWordsEnabled -> DanmakuAction.SetBlockedWordsEnabled(action.enabled)
                is EpisodeAction.LoadEpisodeDanmaku ->
                    DanmakuAction.LoadDanmaku(
                        episodeTag =
                            EpisodeViewModel.episodeTag(
                                action.episodeKey.episodeName,
                                action.episodeNum,
                            ),
                        durationMillis = action.durationMillis,
                    )
                is EpisodeAction.InternalAddSentDanmaku -> DanmakuAction.AddSentDanmaku(action.danmaku)
                is EpisodeAction.InternalAppendDanmakuSegment ->
                    DanmakuAction.AppendDanmakuSegment(
                        episodeTag = action.episodeTag,
                        danmaku = action.danmaku,
                        segmentIndex = action.segmentIndex,
                        accountSession = action.accountSession,
                    )
                is EpisodeAction.InternalDanmakuAccountSessionChanged ->
                    DanmakuAction.AccountSessionChanged(action.accountSession)
                is EpisodeAction.InternalRemoveDanmaku -> DanmakuAction.RemoveDanmaku(action.danmakuId)
                is EpisodeAction.InternalRemoveDanmakuByAuthor ->
                    DanmakuAction.RemoveDanmakuByAuthor(action.authorId)
                else -> null
            }
        },
        handler = { danmakuState ->
            mutate { copy(danmaku = danmakuState) }
        },
    )
}
