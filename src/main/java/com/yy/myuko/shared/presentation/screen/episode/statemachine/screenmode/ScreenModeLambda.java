/*
 * Captures a ScreenMode and exposes it as a Kotlin Function1 whose argument type depends on
 * classId. Ids 0 to 2 treat the argument as the current ScreenMode and call one of three
 * ScreenModeStateMachine methods; any other id treats it as an EpisodeState and applies the
 * captured mode to it.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode;

import kotlin.jvm.functions.Function1;

public final class ScreenModeLambda implements Function1 {
    // Selects which state-machine lambda body this instance forwards to.
    public final int classId;
    public final ScreenMode mode;

    public ScreenModeLambda(ScreenMode screenMode, int i) {
        this.classId = i;
        this.mode = screenMode;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch does its own cast, so an EpisodeState passed with id 0 to 2, or a ScreenMode
        // passed with any other id, throws ClassCastException.
        return switch (this.classId) {
            case 0 -> ScreenModeStateMachine$1$2$1.applyMode(this.mode, (ScreenMode) obj);
            case 1 -> ScreenModeStateMachine$1$2$2.updateMode(this.mode, (ScreenMode) obj);
            case 2 -> ScreenModeStateMachine$1$2$7$1.reduceMode(this.mode, (ScreenMode) obj);
            default -> ScreenModeStateMachineKt$startScreenModeStateMachine$3.applyModeToEpisode(this.mode, (EpisodeState) obj);
        };
    }
}
