/*
 * Keeps the auto-enter picture-in-picture fields in step with the screen mode, clearing them
 * outside the modes that allow auto-enter unless PiP is already active.
 */
@file:JvmName("PipStateKt")

package com.yy.myuko.shared.presentation.screen.episode.statemachine.pip

import com.yy.myuko.shared.presentation.screen.episode.ScreenMode

fun PipState.clearAutoEnterOutsideSupportedModes(screenMode: ScreenMode): PipState {
    if (screenMode.allowsAutoEnterPip || isInPictureInPictureMode) return this
    // Skips the copy when the three fields already hold their cleared values.
    if (!autoEnterEnabled && autoEnterAspectRatio == null && screenModeToRestoreOnExit == null) return this
    return copy(
        screenModeToRestoreOnExit = null,
        autoEnterEnabled = false,
        autoEnterAspectRatio = null,
    )
}

val ScreenMode.allowsAutoEnterPip: Boolean
    get() = this == ScreenMode.NarrowNormal || this == ScreenMode.NarrowFull

// Records the current screen mode so it can be restored after an automatic PiP enter.
fun PipState.prepareAutoEnterScreenModeSnapshot(screenMode: ScreenMode): PipState {
    val cleared = clearAutoEnterOutsideSupportedModes(screenMode)
    // A snapshot is taken only if auto-enter survived the cleanup and PiP is inactive, so the
    // restore mode is never overwritten while in PiP.
    if (cleared.autoEnterEnabled && !cleared.isInPictureInPictureMode) {
        return cleared.copy(screenModeToRestoreOnExit = screenMode)
    }
    return cleared
}
