package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.shared.domain.danmaku.error.DanmakuBlockedWordsUpdateError
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordsMutation
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuBlockedWordsUseCase
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.mapper.toEngineConfig
import com.yy.myuko.shared.presentation.screen.episode.mapper.toSendColor
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import kotlinx.coroutines.flow.Flow

/**
 * The danmaku of the episode on screen: switch, render settings, blocked words, and the list
 * loaded for the current episode and account session. Stored settings are taken over as they
 * change, except the blocked words and their switch once the user changed them here.
 */
class DanmakuStateMachine(
    private val onDanmakuEffect: (DanmakuEffect) -> Unit,
    internal val loadDanmakuList: suspend (String, AccountSessionSnapshot?) -> Result<List<DanmakuUiModel>>,
    private val persistedSettings: Flow<DanmakuConfig>,
    private val updateBlockedWordsUseCase: UpdateDanmakuBlockedWordsUseCase,
    internal val blockedAuthorIds: () -> Set<String>,
    private val initialDanmakuState: DanmakuState,
) : FlowReduxStateMachineFactory<DanmakuState, DanmakuAction>() {

    init {
        spec {
            initializeWith { initialDanmakuState }

            inState<DanmakuState> {
                collectWhileInState(persistedSettings) { settings -> applyPersistedSettings(this, settings) }

                on<DanmakuAction.Toggle>(ExecutionPolicy.Ordered) { ToggleHandler(this@DanmakuStateMachine)(this, it) }
                on<DanmakuAction.SetEnabled>(ExecutionPolicy.Ordered) { SetEnabledHandler(this@DanmakuStateMachine)(this, it) }
                on<DanmakuAction.SetPaused>(ExecutionPolicy.Ordered) { SetPausedHandler(this@DanmakuStateMachine)(this, it) }
                on<DanmakuAction.UpdateConfig>(ExecutionPolicy.Ordered) { UpdateConfigHandler(this@DanmakuStateMachine)(this, it) }
                on<DanmakuAction.UpdateSendColor>(ExecutionPolicy.Ordered) {
                    UpdateSendColorHandler(this@DanmakuStateMachine)(this, it)
                }
                on<DanmakuAction.AddBlockedWord>(ExecutionPolicy.Ordered) { AddBlockedWordHandler(this@DanmakuStateMachine)(this, it) }
                on<DanmakuAction.RemoveBlockedWord>(ExecutionPolicy.Ordered) {
                    updateBlockedWords(this, DanmakuBlockedWordsMutation.Remove(it.word))
                }
                on<DanmakuAction.RefreshBlockedWords>(ExecutionPolicy.Ordered) {
                    RefreshBlockedWordsReducer(this@DanmakuStateMachine)(this, it)
                }
                on<DanmakuAction.SetBlockedWordsEnabled>(ExecutionPolicy.Ordered) {
                    SetBlockedWordsEnabledReducer(this@DanmakuStateMachine)(this, it)
                }
                on<DanmakuAction.LoadDanmaku>(ExecutionPolicy.Ordered) { LoadDanmakuHandler(this@DanmakuStateMachine)(this, it) }
                on<DanmakuAction.ClearDanmaku>(ExecutionPolicy.Ordered) { ClearDanmakuHandler(this@DanmakuStateMachine)(this, it) }
                on<DanmakuAction.AddSentDanmaku>(ExecutionPolicy.Ordered) { AddSentDanmakuReducer()(this, it) }
                on<DanmakuAction.AppendDanmakuSegment>(ExecutionPolicy.Ordered) {
                    AppendDanmakuSegmentReducer(this@DanmakuStateMachine)(this, it)
                }
                on<DanmakuAction.AccountSessionChanged>(ExecutionPolicy.Ordered) {
                    AccountSessionChangedReducer(this@DanmakuStateMachine)(this, it)
                }
                on<DanmakuAction.RemoveDanmaku>(ExecutionPolicy.Ordered) { RemoveDanmakuReducer(this@DanmakuStateMachine)(this, it) }
                on<DanmakuAction.RemoveDanmakuByAuthor>(ExecutionPolicy.Ordered) {
                    RemoveByAuthorReducer(this@DanmakuStateMachine)(this, it)
                }

                // A whole-episode load runs while the state is Loading, and again for another
                // episode or account session.
                condition({ it.loadingState == DanmakuLoadingState.Loading }) {
                    untilIdentityChanges({ it.currentEpisodeTag to it.accountSession }) {
                        onEnter { LoadDanmakuResultHandler(this@DanmakuStateMachine)(this) }
                    }
                }
            }
        }
    }

    internal fun onEffect(effect: DanmakuEffect) = onDanmakuEffect(effect)

    /**
     * The loading phase after the switch or the pause flag changed. Without an episode nothing
     * loads; otherwise the phase stays as it is, whatever the flags and pending segment downloads.
     */
    @Suppress("UNUSED_PARAMETER")
    internal fun getLoadingState(
        snapshot: DanmakuState,
        enabled: Boolean = snapshot.isEnabled,
        isPaused: Boolean = snapshot.isPaused,
        pendingDownloadCount: Int,
    ): DanmakuLoadingState =
        if (snapshot.currentEpisodeTag == null) DanmakuLoadingState.Idle else snapshot.loadingState

    /**
     * Saves the changed list through the use case. On success the list is held locally from then
     * on, and an added word is confirmed; a refused word is reported, a failed save changes nothing.
     */
    internal suspend fun updateBlockedWords(
        state: ChangeableState<DanmakuState>,
        mutation: DanmakuBlockedWordsMutation,
    ): ChangedState<DanmakuState> =
        updateBlockedWordsUseCase(mutation).fold(
            ifLeft = { error ->
                if (error is DanmakuBlockedWordsUpdateError.Invalid) onEffect(DanmakuEffect.ShowBlockedWordsError(error.error))
                state.noChange()
            },
            ifRight = { words ->
                val added = if (mutation is DanmakuBlockedWordsMutation.Add) words.lastOrNull() else null
                if (added != null) onEffect(DanmakuEffect.ShowBlockedWordAdded(added))
                state.mutate {
                    copy(
                        blockedWords = words,
                        hasLocalBlockedWordsListAuthority = true,
                        blockedWordAddConfirmation = added?.let {
                            DanmakuBlockedWordAddConfirmation(it, (blockedWordAddConfirmation?.version ?: 0L) + 1)
                        } ?: blockedWordAddConfirmation,
                    )
                }
            },
        )

    /** Takes over the stored settings; a changed render config is also handed to the hosts. */
    private fun applyPersistedSettings(state: ChangeableState<DanmakuState>, settings: DanmakuConfig): ChangedState<DanmakuState> {
        val engineConfig = settings.toEngineConfig(state.snapshot.config)
        if (engineConfig != state.snapshot.config) onEffect(DanmakuEffect.ApplyConfig(engineConfig))
        return state.mutate {
            copy(
                isEnabled = settings.isEnabled,
                config = engineConfig,
                blockedWords = if (hasLocalBlockedWordsListAuthority) blockedWords else settings.blockedWords,
                blockedWordsEnabled = if (hasLocalBlockedWordsEnabledAuthority) blockedWordsEnabled else settings.blockedWordsEnabled,
                sendColor = settings.toSendColor(),
            )
        }
    }
}
