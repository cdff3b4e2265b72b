/*
 * Stores one playback-related value and applies it to the argument of invoke. The selector chooses
 * the helper and the expected types. Selectors 0 to 2 pass login-recovery actions, with an
 * EpisodeState.Active, to three login-recovery helpers. Selectors 3 and 4 apply a
 * RecoveryDecision.Fail or a StuckLevel to a PlaybackState.Preparing. Selectors 5, 6 and every
 * other value apply a quality, speed or aspect-ratio action to a PlaybackState.Playing.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.StuckLevel;

import kotlin.jvm.functions.Function1;

public final class PlaybackActionFunction implements Function1 {
    public final int variant;
    public final Object payload;

    /**
     * The selector must agree with the runtime type of payload and with the state the caller
     * passes later. invoke casts both without checks, so a mismatch throws ClassCastException at
     * call time.
     */
    public PlaybackActionFunction(Object obj, int i) {
        this.variant = i;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                EpisodeAction.InternalPlaybackLoginRequired internalPlaybackLoginRequired = (EpisodeAction.InternalPlaybackLoginRequired) this.payload;
                EpisodeState.Active activeState = (EpisodeState.Active) obj;
                return PlaybackLoginRecoveryStateMachineKt$installPlaybackLoginRecovery$2.onLoginRequired(internalPlaybackLoginRequired, activeState);
            case 1:
                EpisodeAction.InternalPlaybackLoginRetryRequested internalPlaybackLoginRetryRequested = (EpisodeAction.InternalPlaybackLoginRetryRequested) this.payload;
                EpisodeState.Active activeState2 = (EpisodeState.Active) obj;
                return PlaybackLoginRecoveryStateMachineKt$installPlaybackLoginRecovery$3.onLoginRetryRequested(internalPlaybackLoginRetryRequested, activeState2);
            case 2:
                EpisodeAction.InternalPlaybackLoginRetryFinished internalPlaybackLoginRetryFinished = (EpisodeAction.InternalPlaybackLoginRetryFinished) this.payload;
                EpisodeState.Active activeState3 = (EpisodeState.Active) obj;
                return PlaybackLoginRecoveryStateMachineKt$installPlaybackLoginRecovery$4.onLoginRetryFinished(internalPlaybackLoginRetryFinished, activeState3);
            case 3:
                RecoveryDecision.Fail fail = (RecoveryDecision.Fail) this.payload;
                // Only this branch and the next expect a Preparing state; passing a Playing or an
                // Active value here fails on the cast.
                return PlaybackStateMachine$18$6$2$1.toError(fail, (PlaybackState.Preparing) obj);
            case 4:
                StuckLevel stuckLevel = (StuckLevel) this.payload;
                return PlaybackStateMachine$18$6$2$3.applyStuckLevel(stuckLevel, (PlaybackState.Preparing) obj);
            case 5:
                PlaybackAction.SelectQuality selectQuality = (PlaybackAction.SelectQuality) this.payload;
                return PlaybackStateMachine$18$7$17.selectQuality(selectQuality, (PlaybackState.Playing) obj);
            case 6:
                PlaybackAction.SetPlaybackSpeed setPlaybackSpeed = (PlaybackAction.SetPlaybackSpeed) this.payload;
                return PlaybackStateMachine$18$7$6.copyWithPlaybackSpeed(setPlaybackSpeed, (PlaybackState.Playing) obj);
            // The default branch also catches any selector above 6, treating payload as a
            // SetAspectRatioMode action.
            default:
                PlaybackAction.SetAspectRatioMode setAspectRatioMode = (PlaybackAction.SetAspectRatioMode) this.payload;
                return PlaybackStateMachine$18$7$7.copyWithAspectRatioMode(setAspectRatioMode, (PlaybackState.Playing) obj);
        }
    }
}
