@file:JvmName("PipStateMachineKt")

package com.yy.myuko.shared.presentation.screen.episode.statemachine.pip

import com.freeletics.flowredux2.BaseBuilder
import com.yy.myuko.feature.videoplayer.ui.pip.PipController
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode

/**
 * Starts the [PipStateMachine] as a child machine, seeded from the pip state the Active state
 * holds, with the controller [createPipController] builds. Every state it emits replaces
 * [EpisodeState.Active.pip], with the screen mode to restore recorded while auto-enter is armed;
 * leaving PiP hands that mode to [onRestoreScreenMode].
 */
fun <Action : Any> BaseBuilder<EpisodeState.Active, EpisodeState, Action>.startPipStateMachineForActive(
    createPipController: () -> PipController,
    onPipEffect: (PipEffect) -> Unit,
    onRestoreScreenMode: (ScreenMode) -> Unit,
) {
    onEnterStartStateMachine(
        { PipStateMachine(createPipController(), onPipEffect, snapshot.pip) },
        { action -> toPipAction(action) },
    ) { pipState ->
        val left = snapshot.pip.isInPictureInPictureMode && !pipState.isInPictureInPictureMode
        snapshot.pip.screenModeToRestoreOnExit?.takeIf { left }?.let(onRestoreScreenMode)
        mutate {
            // The restore target is the parent's: the child machine does not know the screen mode.
            copy(
                pip = pipState.copy(screenModeToRestoreOnExit = pip.screenModeToRestoreOnExit)
                    .prepareAutoEnterScreenModeSnapshot(screenMode),
            )
        }
    }
}

/**
 * The PiP machine's share of the episode actions: entering, the auto-enter settings (enabled only
 * in the modes that allow it) and leaving the screen, which disarms auto-enter; others are null.
 */
fun toPipAction(action: Any): PipAction? = when (action) {
    is EpisodeAction.EnterPip -> PipAction.EnterPip(action.danmakuEnabled, action.sourceRect, action.aspectRatio)
    is EpisodeAction.SetAutoEnterPip -> PipAction.SetAutoEnterPip(
        preferred = action.enabled,
        enabled = action.enabled && action.screenMode.allowsAutoEnterPip,
        aspectRatio = action.aspectRatio,
    )
    is EpisodeAction.ChangeScreenActive -> PipAction.ClearAutoEnterPip.takeIf { !action.active }
    else -> null
}
