/*
 * Drives automatic intro and outro skipping for one video as a FlowRedux state machine. While the
 * state is not loaded it reads the saved skip configuration; afterwards it persists user updates
 * one at a time and turns each playback progress event into a skip decision and, when needed, a
 * seek. Two private fields, the last persisted configuration and the per-attempt consumption
 * record, hold the working values; every handler changes them under one mutex first and then
 * copies them into the published state through mutate. A progress event with a new episode tag or
 * playback generation starts a fresh record seeded from the last persisted configuration. Seeks go
 * through onSeekTo, and a skip flag is rolled back when the seek reports failure.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.skip

import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.domain.playback.model.SkipPlaybackDecision
import com.yy.myuko.shared.domain.playback.model.decideSkipPlayback
import com.yy.myuko.shared.domain.playback.usecase.ClearSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.GetSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.SaveSkipConfigurationUseCase
import com.yy.myuko.shared.presentation.screen.episode.model.applyTo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * onSeekTo receives the episode tag, playback generation and target position in milliseconds and
 * returns whether the seek happened; onMessage receives user-facing text; initialState seeds both
 * the FlowRedux initial state and the two private fields below.
 */
internal class SkipStateMachine(
    private val videoId: String,
    private val getSkipConfigurationUseCase: GetSkipConfigurationUseCase,
    private val saveSkipConfigurationUseCase: SaveSkipConfigurationUseCase,
    private val clearSkipConfigurationUseCase: ClearSkipConfigurationUseCase,
    private val progress: Flow<SkipPlaybackProgress>,
    private val onSeekTo: suspend (String, Long, Long) -> Boolean,
    private val onMessage: (String) -> Unit,
    private val initialState: SkipPlaybackState
) : FlowReduxStateMachineFactory<SkipPlaybackState, SkipAction>() {
    /**
     * Serializes the load handler, the Ordered update handler and the progress collector around
     * the two mutable fields, so none of them reads a half-updated pair.
     */
    private val stateMutex = Mutex()
    /**
     * Last configuration known to be saved, or Default after a failed load or a reset; updates
     * build on it instead of on the state snapshot, and each new episode attempt copies it as its
     * effective configuration.
     */
    private var latestPersistedConfiguration = initialState.configuration

    // Tracks the skip configuration and the skips already applied for the current episode attempt.
    private var playbackConsumption = SkipPlaybackConsumption(
        episodeTag = initialState.currentEpisodeTag,
        playbackGeneration = initialState.currentPlaybackGeneration,
        effectiveConfiguration = initialState.effectiveConfiguration,
        hasSkippedIntro = initialState.hasSkippedIntro,
        hasSkippedOutro = initialState.hasSkippedOutro
    )

    init {
        spec {
            initializeWith { initialState }

            inState<SkipPlaybackState> {
                // Loading runs only while isLoaded is false, and both outcomes set it to true, so
                // progress handling is never blocked by a failed read.
                condition({ !it.isLoaded }) {
                    onEnter {
                        // On failure a message is shown and Default is used; a successful but null
                        // result, meaning nothing saved, also resolves to Default but without a
                        // message.
                        getSkipConfigurationUseCase(videoId)
                            .fold(
                                ifLeft = {
                                    onMessage("跳过设置加载失败，已使用默认设置")
                                    stateMutex.withLock {
                                        latestPersistedConfiguration = SkipConfiguration.Default
                                        // Only the effective configuration of the current attempt
                                        // is replaced; its skip flags are kept.
                                        playbackConsumption = playbackConsumption.copy(
                                            effectiveConfiguration = SkipConfiguration.Default
                                        )
                                    }
                                    mutate {
                                        copy(
                                            configuration = SkipConfiguration.Default,
                                            effectiveConfiguration = SkipConfiguration.Default,
                                            isLoaded = true
                                        )
                                    }
                                },
                                ifRight = { configuration ->
                                    val resolvedConfiguration = configuration ?: SkipConfiguration.Default
                                    stateMutex.withLock {
                                        latestPersistedConfiguration = resolvedConfiguration
                                        playbackConsumption = playbackConsumption.copy(
                                            effectiveConfiguration = resolvedConfiguration
                                        )
                                    }
                                    mutate {
                                        copy(
                                            configuration = resolvedConfiguration,
                                            effectiveConfiguration = resolvedConfiguration,
                                            isLoaded = true
                                        )
                                    }
                                }
                            )
                    }
                }

                on<SkipAction.UpdateConfiguration>(ExecutionPolicy.Ordered) { action ->
                    stateMutex.withLock {
                        // Together with the Ordered policy, reading from the field instead of the
                        // snapshot makes each update build on the previous one: two quick toggles
                        // give enabled, then disabled, rather than both starting from the same
                        // stale value.
                        val previousConfiguration = latestPersistedConfiguration
                        val nextConfiguration = action.update.applyTo(previousConfiguration)
                        // The save runs while the lock is held, so progress events wait until
                        // persistence has finished.
                        saveSkipConfigurationUseCase(videoId, nextConfiguration).fold(
                            ifLeft = { error ->
                                onMessage(error.message)
                                mutate {
                                    // The revision is bumped on failure too, so every processed
                                    // update yields a new state even when the configuration is
                                    // unchanged.
                                    copy(configurationRevision = configurationRevision + 1L)
                                }
                            },
                            ifRight = {
                                latestPersistedConfiguration = nextConfiguration
                                if (nextConfiguration.isEnabled != previousConfiguration.isEnabled) {
                                    // A message is shown only when the enabled flag flips; changes
                                    // to other fields are saved silently.
                                    onMessage(
                                        if (nextConfiguration.isEnabled) {
                                            "已开启跳过片头片尾"
                                        } else {
                                            "已关闭跳过片头片尾"
                                        }
                                    )
                                }
                                mutate {
                                    // The effective configuration and consumption record are left
                                    // alone, so the running attempt keeps its configuration and
                                    // the update applies from the next episode tag or generation.
                                    copy(
                                        configuration = nextConfiguration,
                                        configurationRevision = configurationRevision + 1L
                                    )
                                }
                            }
                        )
                    }
                }

                collectWhileInState(progress) { playbackProgress ->
                    stateMutex.withLock {
                        // Events before loading or with a blank tag are dropped, so no consumption
                        // record is ever keyed by an empty tag.
                        if (!snapshot.isLoaded || playbackProgress.episodeTag.isBlank()) {
                            return@withLock noChange()
                        }

                        // An attempt is identified by tag and generation together: the same tag
                        // moving from generation 3 to 4 counts as a new attempt and starts with
                        // both skip flags cleared.
                        val sameEpisodeAttempt = playbackProgress.episodeTag == playbackConsumption.episodeTag &&
                            playbackProgress.playbackGeneration == playbackConsumption.playbackGeneration
                        if (!sameEpisodeAttempt) {
                            playbackConsumption = SkipPlaybackConsumption(
                                episodeTag = playbackProgress.episodeTag,
                                playbackGeneration = playbackProgress.playbackGeneration,
                                effectiveConfiguration = latestPersistedConfiguration,
                                hasSkippedIntro = false,
                                hasSkippedOutro = false
                            )
                        }

                        val effectiveConfiguration = playbackConsumption.effectiveConfiguration
                        // The decision uses the attempt's effective configuration, not the last
                        // persisted one, together with the flags recording what this attempt has
                        // already skipped.
                        val decision = decideSkipPlayback(
                            effectiveConfiguration,
                            playbackProgress.positionMillis,
                            playbackProgress.durationMillis,
                            playbackConsumption.hasSkippedIntro,
                            playbackConsumption.hasSkippedOutro
                        )
                        when (decision) {
                            SkipPlaybackDecision.None -> {
                                // With no skip, state is mutated only to publish a freshly started
                                // attempt; otherwise noChange avoids emitting a new state on every
                                // progress tick.
                                if (!sameEpisodeAttempt) {
                                    val consumption = playbackConsumption
                                    mutate {
                                        copy(
                                            effectiveConfiguration = consumption.effectiveConfiguration,
                                            currentEpisodeTag = consumption.episodeTag,
                                            currentPlaybackGeneration = consumption.playbackGeneration,
                                            hasSkippedIntro = consumption.hasSkippedIntro,
                                            hasSkippedOutro = consumption.hasSkippedOutro
                                        )
                                    }
                                } else {
                                    noChange()
                                }
                            }
                            SkipPlaybackDecision.ResetInvalidConfiguration -> {
                                // The saved configuration is cleared only when the invalid one is
                                // still what is persisted; if a different configuration was saved
                                // after this attempt started, only this attempt falls back to
                                // Default.
                                val shouldResetPersistedConfiguration =
                                    latestPersistedConfiguration == effectiveConfiguration
                                if (shouldResetPersistedConfiguration) {
                                    // A clear failure shows a message, yet the field below is
                                    // still set to Default, so later attempts use Default either
                                    // way.
                                    clearSkipConfigurationUseCase(videoId)
                                        .onLeft {
                                            onMessage("异常跳过设置清除失败，请稍后重试")
                                        }
                                    latestPersistedConfiguration = SkipConfiguration.Default
                                }
                                // The attempt switches to Default with both flags cleared, so it
                                // continues under the default rules from here.
                                playbackConsumption = playbackConsumption.copy(
                                    effectiveConfiguration = SkipConfiguration.Default,
                                    hasSkippedIntro = false,
                                    hasSkippedOutro = false
                                )
                                // The message tells apart a reset of the saved configuration from
                                // stopping skips for this episode only.
                                val message = if (shouldResetPersistedConfiguration) {
                                    "跳过设置异常，已为您恢复默认设置"
                                } else {
                                    "当前集跳过设置异常，已停止本集自动跳过"
                                }
                                onMessage(message)
                                // The var is copied into a local val so the mutate block publishes
                                // the record exactly as it stands at this point.
                                val consumption = playbackConsumption
                                mutate {
                                    // Unlike the other branches, this one also publishes
                                    // configuration, because the persisted value may have just
                                    // become Default.
                                    copy(
                                        configuration = latestPersistedConfiguration,
                                        effectiveConfiguration = consumption.effectiveConfiguration,
                                        currentEpisodeTag = consumption.episodeTag,
                                        currentPlaybackGeneration = consumption.playbackGeneration,
                                        hasSkippedIntro = consumption.hasSkippedIntro,
                                        hasSkippedOutro = consumption.hasSkippedOutro
                                    )
                                }
                            }
                            is SkipPlaybackDecision.SkipIntro -> {
                                // The intro is marked skipped before the suspending seek; since
                                // the lock is held, no other progress event sees the flag in
                                // between.
                                playbackConsumption = playbackConsumption.copy(hasSkippedIntro = true)
                                // The tag and generation of the triggering progress event are
                                // passed along with the target position.
                                val seeked = onSeekTo(
                                    playbackProgress.episodeTag,
                                    playbackProgress.playbackGeneration,
                                    decision.targetPositionMillis
                                )
                                if (!seeked) {
                                    // On a failed seek the flag is cleared again, so later
                                    // progress for this attempt treats the intro as not yet
                                    // skipped.
                                    playbackConsumption = playbackConsumption.copy(hasSkippedIntro = false)
                                } else {
                                    onMessage("已为您跳过片头")
                                }
                                val consumption = playbackConsumption
                                mutate {
                                    copy(
                                        effectiveConfiguration = consumption.effectiveConfiguration,
                                        currentEpisodeTag = consumption.episodeTag,
                                        currentPlaybackGeneration = consumption.playbackGeneration,
                                        hasSkippedIntro = consumption.hasSkippedIntro,
                                        hasSkippedOutro = consumption.hasSkippedOutro
                                    )
                                }
                            }
                            is SkipPlaybackDecision.SkipOutro -> {
                                // Same pattern as the intro branch: set the outro flag before
                                // seeking and undo it if onSeekTo returns false.
                                playbackConsumption = playbackConsumption.copy(hasSkippedOutro = true)
                                val seeked = onSeekTo(
                                    playbackProgress.episodeTag,
                                    playbackProgress.playbackGeneration,
                                    decision.targetPositionMillis
                                )
                                if (!seeked) {
                                    playbackConsumption = playbackConsumption.copy(hasSkippedOutro = false)
                                } else {
                                    // The outro message is shown only after a successful seek.
                                    onMessage("即将为您跳过片尾")
                                }
                                val consumption = playbackConsumption
                                // The published state takes the effective configuration, tag,
                                // generation and flags from the record, keeping it equal to the
                                // private field once the lock is released.
                                mutate {
                                    copy(
                                        effectiveConfiguration = consumption.effectiveConfiguration,
                                        currentEpisodeTag = consumption.episodeTag,
                                        currentPlaybackGeneration = consumption.playbackGeneration,
                                        hasSkippedIntro = consumption.hasSkippedIntro,
                                        hasSkippedOutro = consumption.hasSkippedOutro
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
