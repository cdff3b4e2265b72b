package com.yy.myuko.shared.presentation.screen.episode.statemachine.pip

import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio
import com.yy.myuko.feature.videoplayer.ui.pip.PipController
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Picture-in-picture of the episode screen through [pipController]: entering on request, the
 * automatic-enter settings, and the mode the platform reports. Danmaku is switched off while in
 * PiP and given back on leaving; [onEffect] carries those switches.
 */
class PipStateMachine(
    private val pipController: PipController,
    private val onEffect: (PipEffect) -> Unit,
    private val initialState: PipState,
) : FlowReduxStateMachineFactory<PipState, PipAction>() {

    /** The platform's PiP mode while the machine runs; the controller is released when it stops. */
    private val pipModeChanges = flow {
        try {
            emitAll(pipController.isInPipMode())
        } finally {
            pipController.release()
        }
    }

    init {
        spec {
            initializeWith {
                initialState.copy(
                    isPipSupported = pipController.isPipSupported(),
                    isInPictureInPictureMode = pipController.isInPipMode().value,
                )
            }

            inState<PipState> {
                on<PipAction.EnterPip>(ExecutionPolicy.Ordered) { action ->
                    if (snapshot.isInPictureInPictureMode) return@on noChange()
                    val entered = pipController.enterPip(
                        action.sourceRect,
                        action.aspectRatio ?: PipAspectRatio.Default,
                    )
                    if (!entered) return@on noChange()
                    // Danmaku would crowd the small window; the setting it had comes back on leaving.
                    if (action.currentDanmakuEnabled) onEffect(PipEffect.SetDanmakuEnabled(false))
                    mutate {
                        copy(
                            isInPictureInPictureMode = true,
                            danmakuEnabledBeforePip = action.currentDanmakuEnabled,
                        )
                    }
                }

                on<PipAction.SetAutoEnterPip>(ExecutionPolicy.Ordered) { action ->
                    pipController.setAutoEnterEnabled(action.enabled, action.aspectRatio ?: PipAspectRatio.Default)
                    mutate {
                        copy(
                            autoEnterPreferred = action.preferred,
                            autoEnterEnabled = action.enabled,
                            autoEnterAspectRatio = action.aspectRatio,
                        )
                    }
                }

                on<PipAction.ClearAutoEnterPip>(ExecutionPolicy.Ordered) {
                    pipController.setAutoEnterEnabled(false, snapshot.autoEnterAspectRatio ?: PipAspectRatio.Default)
                    mutate {
                        copy(
                            autoEnterEnabled = false,
                            autoEnterAspectRatio = null,
                            screenModeToRestoreOnExit = null,
                        )
                    }
                }

                // The platform also enters PiP on its own (auto-enter) and is the only way out.
                collectWhileInState(pipModeChanges) { inPip ->
                    when {
                        inPip == snapshot.isInPictureInPictureMode -> noChange()
                        inPip -> mutate { copy(isInPictureInPictureMode = true) }
                        else -> {
                            snapshot.danmakuEnabledBeforePip?.let { onEffect(PipEffect.SetDanmakuEnabled(it)) }
                            mutate { copy(isInPictureInPictureMode = false, danmakuEnabledBeforePip = null) }
                        }
                    }
                }
            }
        }
    }
}
